/*
 * Supplies shared behaviour for the app's activities. While resumed, it registers a local
 * broadcast receiver. A token-expired broadcast makes it clear stored cookies, log the user out
 * and open the login screen for a result. A time-out broadcast makes it rebuild the HTTP client.
 * GPermission global callbacks route into rationale and reject dialogs that list each permission
 * by its label. Touch dispatch clears focus and closes the keyboard when a tap starts outside the
 * focused field. Login results return through onActivityResult under REQ_CODE_LOGIN, and
 * changeNetLoadState maps load-status codes onto a progress indicator.
 */
package com.draradex.whitecard.ui.base

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.draradex.apparms.KeyBoardUtils
import com.draradex.apparms.Launcher
import com.draradex.apparms.TranslucentActivity
import com.draradex.apparms.utils.AppInfo
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.network.HttpHelper
import com.draradex.network.persistentcookiejar.PersistentCookieJar
import com.draradex.network.persistentcookiejar.cache.SetCookieCache
import com.draradex.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.draradex.permission.GPermission
import com.draradex.permission.PermissionCallback
import com.draradex.permission.PermissionGlobalConfigCallback
import com.draradex.whitecard.MainActivity
import com.draradex.whitecard.R
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.net.ChannelCodeInterceptor
import com.draradex.whitecard.net.DynamicHostInterceptor
import com.draradex.whitecard.net.IDEAL
import com.draradex.whitecard.net.LOADING
import com.draradex.whitecard.net.LOAD_ERROR
import com.draradex.whitecard.net.LOAD_SUCCESS
import com.draradex.whitecard.net.NET_ERROR
import com.draradex.whitecard.net.SignatureInterceptor
import com.draradex.whitecard.ui.LoginActivity
import com.draradex.whitecard.wedgit.RequestProgress
import com.umeng.analytics.MobclickAgent

open class BaseActivity : TranslucentActivity() {

    /**
     * Set to the runtime class's simple name in onCreate, so it is empty before that; subclasses
     * may reassign it through the protected setter.
     */
    var TAG = ""
        protected set

    /**
     * Focused view captured on ACTION_DOWN; ACTION_UP needs it because focus has already been
     * cleared by then.
     */
    private var mLastFocusView: View? = null
    /**
     * Set on ACTION_DOWN when the keyboard should be hidden, and reset on ACTION_UP or
     * ACTION_CANCEL, so the keyboard closes only at the end of a completed tap.
     */
    private var mShouldHideInputMethod = false

    private val mRequestProgress = RequestProgress {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = this::class.java.simpleName
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Cancel returns to MainActivity, and
     * OK starts login for a result under REQ_CODE_LOGIN.
     */
    private fun showUserInvalidDialog() {
        SmartDialog.solo(this, R.string.user_invalid).setCancelableOnTouchOutside(false)
            .setNegative(R.string.cancel, SmartDialog.OnClickListener { di ->
                di.dismiss()
                reopenMainPage()
            })
            .setPositive(R.string.ok, SmartDialog.OnClickListener { di ->
                di.dismiss()
                requestLogin()
            }).show()
    }

    /**
     * Uses REQ_CODE_LOGIN so that onActivityResult below can react to the outcome; login() starts
     * the same screen without a request code.
     */
    protected fun requestLogin() {
        Launcher.with(this, LoginActivity::class.java)
            .execute(REQ_CODE_LOGIN)
    }

    protected fun login() {
        Launcher.with(this, LoginActivity::class.java)
            .execute()
    }

    private fun reopenMainPage() {
        Launcher.with(this, MainActivity::class.java).execute()
    }

    /**
     * Registers GPermission global callbacks that capture this activity, sending rationale
     * requests to showRationaleDialog and rejections to showRejectDialog.
     */
    fun initPermissionGlobalConfigCallback() {
        GPermission.init(object : PermissionGlobalConfigCallback {
            override fun shouldShowRational(permissions: Array<String>, ration: IntArray) {
                showRationaleDialog(permissions, ration)
            }

            override fun onPermissionReject(permissions: Array<String>, reject: IntArray) {
                showRejectDialog(permissions, reject)
            }
        })
    }

    /**
     * Explains the permissions and, on OK, requests them again through GPermission. Button colours
     * are set after show() because AlertDialog.getButton returns the buttons only once the dialog
     * has been shown.
     */
    protected open fun showRationaleDialog(permissions: Array<String>, ration: IntArray) {
        val dialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.need_permissions))
            .setMessage(permissionDesc(permissions))
            .setPositiveButton(getString(R.string.ok),
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        GPermission.with(this@BaseActivity).permission(permissions)
                            .callback(object :PermissionCallback{
                                override fun onPermissionGranted() {
                                }

                                override fun onPermissionReject(permissions: Array<String>) {
                                }

                                override fun shouldShowRational(permissions: Array<String>) {
                                }

                            })
                            .request()
                        di.dismiss()
                    }
                })
            .setNegativeButton(getString(R.string.cancel), null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.textColorAssist))
    }

    /**
     * The positive button opens this app's system settings page through appDetailSettingIntent, so
     * the user can grant the rejected permissions there.
     */
    protected open fun showRejectDialog(permissions: Array<String>, reject: IntArray) {
        Log.i(TAG, "onPermissionsDenied:$permissions")
        val builder = permissionDesc(permissions)
        val dialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.need_permissions))
            .setMessage(builder)
            .setPositiveButton(getString(R.string.go_to_settings)) { di, i ->
                startActivity(appDetailSettingIntent)
                di.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.textColorAssist))
    }

    /**
     * A new Intent is built on each read: the application-details settings action with a
     * package-scheme URI holding this app's package name.
     */
    val appDetailSettingIntent: Intent
        get() {
            val localIntent = Intent()
            localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            localIntent.data = Uri.fromParts("package", packageName, null)
            return localIntent
        }

    /**
     * Produces one line per permission: "-" plus the system label when the package manager knows
     * the permission, otherwise the raw name without its android.permission. prefix and without
     * the dash. For example, android.permission.FOO gives "FOO\n". An empty array yields an empty
     * builder.
     */
    protected fun permissionDesc(permissions: Array<String>): StringBuilder {
        val packageManager = packageManager
        val builder = StringBuilder()
        for (p in permissions) {
            try {
                val permissionInfo =
                    packageManager.getPermissionInfo(p, 0)
                builder.append("-" + getString(permissionInfo.labelRes))
                builder.append("\n")
            } catch (e: PackageManager.NameNotFoundException) {
                builder.append(p.replace("android.permission.", "", false))
                builder.append("\n")
            }

        }
        return builder
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered in onResume and unregistered in onPause, so only the resumed
        // activity reacts to these broadcasts. It is registered under two filters, and the single
        // unregister call in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mReceiver, IntentFilter(ACTION_TOKEN_EXPIRED)
        )
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mReceiver, IntentFilter(TIME_OUT))
        MobclickAgent.onPageStart(this::class.java.simpleName) //统计页面
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        MobclickAgent.onPageEnd(this::class.java.simpleName) // 保证 onPageEnd 在onPause 之前调用, 因为 onPause 中会保存信息
        MobclickAgent.onPause(this)
    }

    /**
     * Action names are compared case-insensitively. On token expiry with a logged-in user, it
     * clears persisted cookies, logs out synchronously and calls stopTimerTask before requesting
     * login. On token expiry without a logged-in user, it only requests login. On time-out, it
     * rebuilds the HTTP client.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_TOKEN_EXPIRED.equals(intent.action!!, ignoreCase = true)) {
                if (LocalUser.getUser().isLogin) {
                    SharedPrefsCookiePersistor(context).clear()
                    LocalUser.getUser().logoutSYNC()
                    stopTimerTask()
                    requestLogin()
                } else {
                    requestLogin()
                }
            } else if (TIME_OUT.equals(intent.action!!, ignoreCase = true)) {
                initHttp()
            }
        }
    }

    /**
     * On DOWN, focus is cleared when KeyBoardUtils judges the touch to be outside the focused
     * view. On UP, the keyboard closes only if focus has not moved to another EditText, so tapping
     * from one field to another keeps it open. Actions other than DOWN, UP and CANCEL skip
     * super.dispatchTouchEvent: they go straight to the window, then fall back to onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            mLastFocusView = currentFocus
            if (KeyBoardUtils.isShouldHideKeyboard(mLastFocusView, ev)) {
                mShouldHideInputMethod = true
                mLastFocusView!!.clearFocus()
            }
            return super.dispatchTouchEvent(ev)
        } else if (ev.action == MotionEvent.ACTION_UP) {
            val current = currentFocus
            if (mShouldHideInputMethod && current !is EditText) {
                // Uses the view focused at DOWN, because current focus no longer points at it.
                mLastFocusView?.let { KeyBoardUtils.closeKeyboard(baseContext, it) }
                mShouldHideInputMethod = false
            }
            return super.dispatchTouchEvent(ev)
        } else if (ev.action == MotionEvent.ACTION_CANCEL) {
            mShouldHideInputMethod = false
            return super.dispatchTouchEvent(ev)
        }
        return if (window.superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            true
        } else false
    }

    /**
     * Called from the token-expiry path for a logged-in user; empty here and open so subclasses
     * can stop their own timers.
     */
    open fun stopTimerTask() {

    }

    /**
     * A successful login leaves this activity in place. Any other result for REQ_CODE_LOGIN
     * finishes it, unless it is a MainActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_LOGIN && resultCode == Activity.RESULT_OK) {

        } else if (requestCode == REQ_CODE_LOGIN && this !is MainActivity) {
            finish()
        }
    }

    /**
     * IDEAL dismisses the indicator and LOADING shows it. The three finishing states are passed to
     * change() with false, and any other code is ignored.
     */
    fun changeNetLoadState(loadStatus: Int) {
        when (loadStatus) {
            IDEAL -> mRequestProgress.dismiss()
            LOADING -> mRequestProgress.show(this)
            LOAD_SUCCESS, LOAD_ERROR, NET_ERROR -> mRequestProgress.change(
                this,
                false,
                loadStatus
            )
        }
    }

    /**
     * Rebuilds the global HttpHelper client. Its cookie jar is backed by
     * SharedPrefsCookiePersistor, the same store the token-expiry path clears. It also gets fixed
     * headers and three interceptors, added in the order dynamic host, channel code, signature.
     * The loan-market header is "android:" followed by the UMENG_CHANNEL meta-data value.
     */
    protected fun initHttp() {
        HttpHelper.init(
            HttpHelper.Builder().cookieJar(
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(applicationContext)
                )
            ).cacheDir(applicationContext.cacheDir)
                .addHead("User-Agent", AppInfo.getUserAgent(applicationContext))
                .addHead(
                    "loan-market",
                    "android:" + AppInfo.getMetaData(applicationContext, AppInfo.Meta.UMENG_CHANNEL)
                )
                .addHead("loan-version", "1.3")
                .addInterceptor(DynamicHostInterceptor())
                .addInterceptor(ChannelCodeInterceptor())
                .addInterceptor(SignatureInterceptor())
                .build()
        )
    }

    companion object {

        /**
         * BaseFragment reuses this request code for its own login launches. The receiver listens
         * for TOKEN_EXPIRED and TIME_OUT; LOGOUT is not registered here.
         */
        const val REQ_CODE_LOGIN = 808
        const val ACTION_TOKEN_EXPIRED = "com.draradex.whitecard.token_expired"
        const val LOGOUT = "com.draradex.whitecard.logout"
        const val TIME_OUT = "com.draradex.whitecard.time_out"
    }
}
