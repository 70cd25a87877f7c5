/*
 * Fragment counterpart of BaseActivity. It names TAG after the runtime class in onCreate and
 * reports page start and end analytics around onResume and onPause. It launches LoginActivity
 * either for a result under BaseActivity.REQ_CODE_LOGIN or without one.
 */
package com.draradex.whitecard.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draradex.apparms.Launcher
import com.draradex.whitecard.ui.LoginActivity
import com.umeng.analytics.MobclickAgent

open class BaseFragment : Fragment() {
    protected var TAG = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = this::class.java.simpleName
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName) //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    protected fun requestLogin() {
        Launcher.with(
            this,
            LoginActivity::class.java
        )
            .execute(BaseActivity.REQ_CODE_LOGIN)
    }

    protected fun login() {
        Launcher.with(
            this,
            LoginActivity::class.java
        )
            .execute()
    }

    open fun stopTimerTask() {
    }

    /**
     * A successful login recreates the host activity, which rebuilds its fragments. Other results,
     * or a fragment with no activity, do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BaseActivity.REQ_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            activity?.recreate()
        }
    }
}
