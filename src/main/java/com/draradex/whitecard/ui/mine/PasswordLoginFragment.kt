/*
 * Shows a password sign-in screen for an account passed in through the extras, and reports success
 * to the caller as a RESULT_OK intent with login_success set. onCreateWithExtras stores the
 * account before onPostActivityCreated fills the account view, wires the clicks and observes
 * LoginViewModel.success. The next button is enabled only while the password field holds text.
 * Pressing it hashes the password and sends it, with the device hardware id and the push client
 * id, to LoginViewModel.login. The forgot-password and code-login screens are launched with
 * REQ_CODE_LOGIN, and onActivityResult passes their login success on in the same way.
 */
package com.draradex.whitecard.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.igexin.sdk.PushManager
import com.draradex.apparms.utils.AppInfo
import com.draradex.apparms.utils.SecurityUtil
import com.draradex.apparms.utils.Utils
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.R
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.fragment_password_login.*

private const val ACCOUNT = "account"

class PasswordLoginFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    /**
     * Stays null unless the extras carry "account"; while it is null the forgot-password and
     * code-login clicks do nothing.
     */
    private var mAccount: String? = null
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.let {
            mAccount = it.getString(ACCOUNT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as BaseActivity).apply {
            translucentStatusBar()
            setStatusBarDarkModeForM(true)
        }
        return inflater.inflate(R.layout.fragment_password_login, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        (activity as BaseActivity).addStatusBarHeightPaddingTop(rootView)
        // ViewModelProviders.of(this) scopes the model to this fragment, so the observers below
        // and the click handler share one LoginViewModel.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        back.setOnClickListener(this)
        next.setOnClickListener(this)
        forgetPsd.setOnClickListener(this)
        authLogin.setOnClickListener(this)
        account.text = mAccount
        password.addTextChangeListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Re-evaluated on each text change, so clearing the password disables next again.
                next.isEnabled = s.toString().isNotEmpty()
            }
        })
        // Only a true value closes the screen; false leaves the user on the form to try again.
        loginViewModel.success.observe(this, Observer {
            if (it) {
                val data = Intent()
                data.putExtra("login_success", true)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        })
    }

    @FilterFastClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.next -> {
                // Requires the account extra to have been supplied, because the !! throws when
                // mAccount is null.
                val account = mAccount!!
                // Only the hashed form of the password reaches the view model.
                val password = SecurityUtil.md5Encrypt(password.text)
                val deviceHardwareId = AppInfo.getDeviceHardwareId(Utils.context)
                val clientIdPush = PushManager.getInstance().getClientid(Utils.context)
                loginViewModel.login(account, password, deviceHardwareId, clientIdPush)
            }
            R.id.forgetPsd -> {
                mAccount?.let {
                    UniqueActivity.launcher(this, FindPasswordFragment::class.java)
                            .putExtra(ACCOUNT, it)
                            .execute(this, BaseActivity.REQ_CODE_LOGIN)
                }
            }
            R.id.authLogin -> {
                mAccount?.let {
                    UniqueActivity.launcher(this, AuthCodeLoginFragment::class.java)
                            .putExtra(ACCOUNT, it)
                            .execute(this, BaseActivity.REQ_CODE_LOGIN)
                }
            }
        }
    }

    // Passes a successful login from a launched screen back to the caller
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a null intent or a missing or false login_success flag leaves
        // this screen open.
        if (requestCode == BaseActivity.REQ_CODE_LOGIN && data != null && data.getBooleanExtra("login_success", false)) {
            data.putExtra("login_success", true)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
