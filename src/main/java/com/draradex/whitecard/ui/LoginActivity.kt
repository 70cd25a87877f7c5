package com.draradex.whitecard.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText

import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.network.HttpHelper
import com.draradex.whitecard.R
import com.draradex.whitecard.model.PhoneExists
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.mine.PasswordLoginFragment
import com.draradex.whitecard.ui.mine.RegisterFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 登录：输入手机号，已注册的去密码登录，未注册的去注册；登录成功返回 RESULT_OK
 */
class LoginActivity : BaseActivity() {

    private lateinit var phone: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        phone = findViewById(R.id.phone)
        val next = findViewById<View>(R.id.next)
        phone.addTextChangedListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                next.isEnabled = s?.length == 11
            }
        })
        next.setOnClickListener { checkExist(phone.text.toString()) }
        findViewById<View>(R.id.back).setOnClickListener { finish() }
    }

    private fun checkExist(account: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
            .checkExist(account)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<PhoneExists>() {
                override fun onSuccess(data: PhoneExists) {
                    val page = if (data.exist == 1) PasswordLoginFragment::class.java else RegisterFragment::class.java
                    UniqueActivity.launcher(this@LoginActivity, page)
                        .putExtra("account", account)
                        .execute(REQ_ACCOUNT)
                }

                override fun postLoadState(loadState: Int) {
                    changeNetLoadState(loadState)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_ACCOUNT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        const val REQ_ACCOUNT = 809
    }
}
