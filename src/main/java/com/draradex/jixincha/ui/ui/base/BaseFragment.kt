/*
 * Gives fragments a base that sets TAG to the class name and provides requestLogin. requestLogin
 * starts LoginActivity for a result, and a RESULT_OK reply makes the host activity recreate
 * itself.
 */
package com.draradex.jixincha.ui.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draradex.apparms.Launcher
import com.draradex.huojiebao.LoginActivity

open class BaseFragment : Fragment() {

    protected var TAG = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = javaClass.simpleName
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    protected fun requestLogin() {
        // The request code must match the check in onActivityResult, or a finished login will not
        // trigger recreate.
        Launcher.with(this, LoginActivity::class.java)
                .execute(BaseActivity.REQ_CODE_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BaseActivity.REQ_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                activity?.recreate()
            }
        }
    }

    open fun stopTimerTask(){

    }
}
