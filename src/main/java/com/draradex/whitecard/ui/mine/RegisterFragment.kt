/*
 * Shows a registration screen for an account passed in the extras, where the user requests an SMS
 * or voice code, sets a password and accepts the agreement before registering.
 * onPostActivityCreated creates the auth-code, login and agreement view models and wires the
 * clicks. It also attaches one shared watcher to the code and password fields that calls
 * checkEnable, which toggling the agreement calls as well. The code field's get-code callback asks
 * AuthCodeViewModel for an SMS or voice code for mAccount, and LoginViewModel.checkSendVoice
 * decides whether the voice option is shown. Registering sends the raw code, the hashed password,
 * the device hardware id and the push client id. A true success value finishes the screen with
 * RESULT_OK and login_success.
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
import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.AppInfo
import com.draradex.apparms.utils.SecurityUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.R
import com.draradex.whitecard.ui.WebActivity
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AgreementViewModel
import com.draradex.whitecard.ui.viewmodel.AuthCodeViewModel
import com.draradex.whitecard.ui.viewmodel.LoginViewModel
import com.draradex.whitecard.wedgit.MulEditText
import kotlinx.android.synthetic.main.fragment_register.*

class RegisterFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    // Stays empty when no extras arrive, and is then sent as-is to the code requests and to
    // register.
    private var mAccount: String = ""
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var authCodeViewModel: AuthCodeViewModel
    private lateinit var agreementViewModel: AgreementViewModel

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

        extras?.let {

            // When extras exist they must hold "account", because the !! throws on a missing
            // value.
            mAccount = it.getString("account")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as BaseActivity).apply {
            translucentStatusBar()
            setStatusBarDarkModeForM(true)
        }
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        authCodeViewModel = ViewModelProviders.of(this).get(AuthCodeViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        agreementViewModel = ViewModelProviders.of(this).get(AgreementViewModel::class.java)
        (activity as BaseActivity).addStatusBarHeightPaddingTop(rootView)
        back.setOnClickListener(this)
        login.setOnClickListener(this)
        userAgreementGroup.setOnClickListener(this)
        userAgreement.setOnClickListener(this)
        // The agreement starts accepted, so filling both fields is enough to enable login.
        userAgreementGroup.isSelected = true
        val validationWatcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkEnable()
            }
        }
        authCode.addTextChangeListener(validationWatcher)
        password.addTextChangeListener(validationWatcher)
        voiceAuth.setOnClickListener(this)
        // The callback is given which kind of code the field wants, and each kind goes to its own
        // request on AuthCodeViewModel.
        authCode.setOnGetAuthCodeListener(object : MulEditText.OnGetAuthCodeListener {
            override fun onGetAuthClick(type: Int): Boolean {
                when (type) {
                    MulEditText.TYPE_SMS -> {
                        // SMS requests carry the REGISTER purpose, while voice requests send only
                        // the account.
                        authCodeViewModel.requestAuthCode(mAccount, AuthCodeViewModel.REGISTER)
                    }
                    MulEditText.TYPE_VOICE -> {
                        authCodeViewModel.requestVoiceAuthCode(mAccount)
                    }
                }
                // Returns true for every type, including any that matches neither branch.
                return true
            }
        })
        loginViewModel.checkSendVoice().observe(this, Observer {
            // GONE rather than INVISIBLE, so the hidden voice option takes up no space.
            voiceAuthGroup.visibility = if (it) View.VISIBLE else View.GONE
        })
        loginViewModel.success.observe(this, Observer {
            if (it) {
                val data = Intent()
                data.putExtra("login_success", true)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        })

    }

    // Called from the text watcher and the agreement toggle. For example, a code of "1234" with
    // the password "abcde" (5 characters) keeps login disabled, and typing a sixth character
    // enables it if the agreement is still selected.
    fun checkEnable() {

        // Needs an auth code, a password of at least 6 characters and the accepted agreement
        login.isEnabled = authCode.text.isNotEmpty() && password.text.length > 5 && userAgreementGroup.isSelected
    }

    @FilterFastClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.userAgreement -> {
                Launcher.with(this, WebActivity::class.java)
                        .putExtra("url", "https://terms.example/agree.html")
                        .putExtra("title", getString(R.string.user_agreement_title))
                        .execute()
            }
            R.id.userAgreementGroup -> {
                // Unselecting the agreement disables login even when the code and password are
                // valid.
                v.isSelected = !v.isSelected
                checkEnable()
            }
            R.id.voiceAuth -> {
                // Goes through the code field instead of the view model, so the voice request
                // reaches AuthCodeViewModel through the field's get-code callback.
                authCode.getAudioAuthCode()
            }
            R.id.login -> {
                // The code is sent unchanged, while the password is hashed with
                // SecurityUtil.md5Encrypt before it leaves the screen.
                val code = authCode.text
                val password = SecurityUtil.md5Encrypt(password.text)
                // Assumes the fragment is attached and that a hardware id is available, because
                // both !! operators throw otherwise.
                loginViewModel.register(mAccount, code, password,
                        AppInfo.getDeviceHardwareId(context!!.applicationContext)!!,
                        PushManager.getInstance().getClientid(context!!.applicationContext))
            }
        }
    }
}
