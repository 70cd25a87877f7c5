/*
 * Gives activities a shared base on top of TranslucentActivity. It sets TAG to the runtime class
 * name and builds an intent to the app's system details page. It also turns permission names into
 * readable lines, and it hides the soft keyboard when a touch lands outside the focused field.
 * Keyboard hiding uses two fields that carry state from a press to its release. A login result
 * with REQ_CODE_LOGIN and RESULT_OK rebuilds the activity through recreate.
 */
package com.draradex.jixincha.ui.ui.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.draradex.apparms.KeyBoardUtils
import com.draradex.apparms.TranslucentActivity
import com.draradex.permission.Permission

open class BaseActivity : TranslucentActivity() {

    private var mLastFocusView: View? = null
    private var mShouldHideInputMethod: Boolean = false
    protected var TAG = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TAG holds the subclass's simple name, e.g. "LoginActivity", and stays "" until onCreate
        // runs.
        TAG = javaClass.simpleName
    }

    /**
     * Points at the system details page for this package, where the user can change the app's
     * permissions.
     */
    fun getAppDetailSettingIntent(): Intent {

        val localIntent = Intent()
        localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        localIntent.data = Uri.fromParts("package", packageName, null)

        return localIntent
    }

    /**
     * Each permission becomes a line of "-" and its system label. A name PackageManager does not
     * know falls back to the raw name without its prefix, e.g. "android.permission.CAMERA" gives
     * "CAMERA".
     */
    protected fun permissionDesc(permissions: Array<out String>): StringBuilder {
        val packageManager = packageManager
        val sb = StringBuilder()
        for (permission in permissions) {
            try {
                val permissionInfo = packageManager.getPermissionInfo(
                    permission,
                    0
                )
                sb.append("-")
                    .append(getString(permissionInfo.labelRes))
                    .append("\n")
            } catch (e: PackageManager.NameNotFoundException) {
                sb.append(permission.replace("android.permission.", ""))
                    .append("\n")
            }
        }
        return sb
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    // Hides the soft keyboard when a touch lands outside the focused input field.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Focus is captured before the press is dispatched; if the keyboard should hide, the flag
        // is set and focus is cleared.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            mLastFocusView = currentFocus
            if (KeyBoardUtils.isShouldHideKeyboard(mLastFocusView, ev)) {
                mShouldHideInputMethod = true
                mLastFocusView!!.clearFocus()
            }
            return super.dispatchTouchEvent(ev)
        }

        if (ev.action == MotionEvent.ACTION_UP) {
            val currentFocus = currentFocus
            // The keyboard is closed only if the press asked for it and the release did not land
            // focus in another EditText, so tapping from one field into another keeps it open.
            if (mShouldHideInputMethod && currentFocus !is EditText) {

                val lastFocusView = mLastFocusView
                if (lastFocusView != null) {
                    KeyBoardUtils.closeKeyboard(baseContext, lastFocusView)
                }

                mShouldHideInputMethod = false
            }
            return super.dispatchTouchEvent(ev)
        }
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture resets the flag so that a later release does not close the
            // keyboard.
            mShouldHideInputMethod = false
            return super.dispatchTouchEvent(ev)
        }
        // Other actions, such as moves, go straight to the window and then to onTouchEvent,
        // without calling super.dispatchTouchEvent.
        return if (window.superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            true
        } else false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful login rebuilds the activity so that its views reflect the logged-in state.
        if (requestCode == REQ_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                recreate()

            }
        }
    }

    /**
     * Empty hook that subclasses may override to stop their timers.
     */
    open fun stopTimerTask(){

    }

    @Permission(
        permissions = [
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        ]
    )
    protected fun initHttp() {

    }

    companion object {
        /**
         * BaseFragment.requestLogin uses the same code, so both classes react to the same login
         * result.
         */
        const val REQ_CODE_LOGIN = 808
        const val LOGOUT = "com.draradex.whitecard.logout"
        const val ACTION_TOKEN_EXPIRED = "com.draradex.whitecard.token_expired"
    }
}
