package com.draradex.whitecard.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.draradex.apparms.utils.AppInfo
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.whitecard.R
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AuthCodeViewModel
import com.draradex.whitecard.ui.viewmodel.LoginViewModel
import com.draradex.whitecard.wedgit.MulEditText
import com.igexin.sdk.PushManager

/**
 * 短信验证码登录
 */
class AuthCodeLoginFragment : UniqueActivity.UniFragment() {

    private var mAccount = ""
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var authCodeViewModel: AuthCodeViewModel

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        // Empty when there is no account extra. Code requests and login then use an empty account.
        mAccount = extras?.getString("account") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_auth_code_login, container, false)

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        authCodeViewModel = ViewModelProviders.of(this).get(AuthCodeViewModel::class.java)
        val authCode = requireView().findViewById<MulEditText>(R.id.authCode)
        val next = requireView().findViewById<TextView>(R.id.next)
        requireView().findViewById<TextView>(R.id.account).text = mAccount
        authCode.setOnGetAuthCodeListener(object : MulEditText.OnGetAuthCodeListener {
            override fun onGetAuthClick(type: Int): Boolean {
                when (type) {
                    MulEditText.TYPE_SMS -> authCodeViewModel.requestAuthCode(mAccount, AuthCodeViewModel.COMMON)
                    MulEditText.TYPE_VOICE -> authCodeViewModel.requestVoiceAuthCode(mAccount)
                }
                // Always true, so the countdown starts without waiting for the request's outcome.
                return true
            }
        })
        authCode.addTextChangeListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // authCode.text is trimmed, so spaces alone keep next disabled.
                next.isEnabled = authCode.text.isNotEmpty()
            }
        })
        requireView().findViewById<View>(R.id.voiceAuth).setOnClickListener { authCode.getAudioAuthCode() }
        next.setOnClickListener {
            val context = requireContext().applicationContext
            loginViewModel.quickLogin(mAccount, authCode.text, AppInfo.getDeviceHardwareId(context), PushManager.getInstance().getClientid(context))
        }
        loginViewModel.checkSendVoice().observe(this, Observer {
            // The voice code option is shown only while checkSendVoice emits true.
            requireView().findViewById<View>(R.id.voiceAuthGroup).visibility = if (it) View.VISIBLE else View.GONE
        })
        loginViewModel.success.observe(this, Observer {
            if (it) {
                // Tells the caller the login succeeded through RESULT_OK and login_success, then
                // closes the page.
                setResult(Activity.RESULT_OK, Intent().putExtra("login_success", true))
                finish()
            }
        })
    }
}
