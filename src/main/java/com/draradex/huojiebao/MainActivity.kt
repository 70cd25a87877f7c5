package com.draradex.huojiebao

import android.os.Bundle

import com.draradex.apparms.Launcher
import com.draradex.huojiebao.ui.UserInfoFragment
import com.draradex.jixincha.ui.ui.base.BaseActivity

/**
 * 马甲首页：用户信息页；未登录（intent 里没有 login）时先去登录
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("login") != "1") {
            Launcher.with(this, LoginActivity::class.java).execute()
            finish()
            return
        }
        setContentView(R.layout.activity_unique)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, UserInfoFragment()).commit()
        }
    }
}
