/*
 * Runs the password reset for an account whose name arrives in the launch extras.
 * `onCreateWithExtras` stores the account, and `onPostActivityCreated` then creates both view
 * models and wires every listener, so clicks rely on that order. The user asks for a code by SMS
 * or voice through `AuthCodeViewModel` and types it with a new password. The reset tap sends all
 * of it to `LoginViewModel.resetPass`. Two observers follow that view model: `checkSendVoice`
 * shows or hides the voice option, and `success` closes the screen.
 */
package com.draradex.whitecard.ui.mine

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
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.R
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AuthCodeViewModel
import com.draradex.whitecard.ui.viewmodel.LoginViewModel
import com.draradex.whitecard.wedgit.MulEditText

import kotlinx.android.synthetic.main.fragment_find_password.*

class FindPasswordFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    private lateinit var loginViewModel: LoginViewModel
    private lateinit var authCodeViewModel: AuthCodeViewModel
    // Stays "" if the screen is opened without extras, and that value is then used for both code
    // requests and the reset.
    private var mAccount = ""

    @FilterFastClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.login -> {
                // Only the MD5 digest of the new password is passed on. The `context!!` calls need
                // the fragment to be attached when the click arrives.
                loginViewModel.resetPass(mAccount, authCode.text, SecurityUtil.md5Encrypt(newPassword.text), AppInfo.getDeviceHardwareId(context!!.applicationContext), PushManager.getInstance().getClientid(context!!.applicationContext))
            }
            R.id.voiceAuth -> {
                authCode.getAudioAuthCode()
            }
        }
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        if (extras != null) {
            // If extras exist but hold no "account" string, the `!!` throws during creation.
            mAccount = extras.getString("account")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as BaseActivity).apply {
            // Both calls cast the host to `BaseActivity`, so hosting this fragment in any other
            // activity throws here.
            translucentStatusBar()
            setStatusBarDarkModeForM(true)
        }
        return inflater.inflate(R.layout.fragment_find_password, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        authCodeViewModel = ViewModelProviders.of(this).get(AuthCodeViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        (activity as BaseActivity).addStatusBarHeightPaddingTop(rootView)
        back.setOnClickListener(this)
        login.setOnClickListener(this)
        voiceAuth.setOnClickListener(this)
        // The reset button needs an auth code and a new password of at least 6 characters
        val watcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The check `length > 5` means a 5-character password keeps the button disabled
                // and a 6-character one enables it, as long as the code field isn't empty.
                requireView().findViewById<android.widget.TextView>(R.id.login).isEnabled = authCode.text.isNotEmpty() && newPassword.text.length > 5
            }
        }
        // One watcher instance serves both fields, so editing either one re-checks both.
        authCode.addTextChangeListener(watcher)
        newPassword.addTextChangeListener(watcher)
        authCode.setOnGetAuthCodeListener(object : MulEditText.OnGetAuthCodeListener {
            override fun onGetAuthClick(type: Int): Boolean {
                when (type) {
                    // SMS requests are tagged `RESET`, and voice requests go through a separate
                    // call that takes only the account.
                    MulEditText.TYPE_SMS -> authCodeViewModel.requestAuthCode(mAccount, AuthCodeViewModel.RESET)
                    MulEditText.TYPE_VOICE -> authCodeViewModel.requestVoiceAuthCode(mAccount)
                }
                // Returns true for every type, including types not matched above.
                return true
            }
        })

        loginViewModel.checkSendVoice().observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                // A null emission throws on `b!!`. `GONE` also removes the voice group from the
                // layout, not just from view.
                requireView().findViewById<android.widget.LinearLayout>(R.id.voiceAuthGroup).visibility = if (b!!) View.VISIBLE else View.GONE
            }
        })

        loginViewModel.success.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                // Only a true value closes the screen, and false leaves it open.
                if (b!!) {
                    finish()
                }
            }
        })
    }
}
