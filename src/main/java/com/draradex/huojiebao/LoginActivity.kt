package com.draradex.huojiebao

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.ToastUtil
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.huojiebao.ui.RegisterFragment
import com.draradex.huojiebao.utils.PreferencesUtils
import com.draradex.jixincha.ui.ui.base.BaseActivity

/**
 * 马甲登录：与注册时保存的账号密码比对，没有账号去注册
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hjb_activity_login)
        findViewById<View>(R.id.login).setOnClickListener { login() }
        findViewById<View>(R.id.register).setOnClickListener {
            Launcher.with(this, UniqueActivity::class.java)
                .putExtra(UniqueActivity.FRAGMENT, RegisterFragment::class.java.name)
                .execute()
        }
    }

    private fun login() {
        val account = findViewById<EditText>(R.id.account).text.toString()
        val password = findViewById<EditText>(R.id.password).text.toString()
        val savedAccount = PreferencesUtils.getString(this, PreferencesUtils.USERNAME)
        if (savedAccount.isNullOrEmpty()) {
            ToastUtil.showToast("请先注册")
        } else if (account == savedAccount && password == PreferencesUtils.getString(this, PreferencesUtils.PASSWORD)) {
            setResult(Activity.RESULT_OK)
            Launcher.with(this, MainActivity::class.java).putExtra("login", "1").execute()
            finish()
        } else {
            ToastUtil.showToast("账号或密码错误")
        }
    }
}
