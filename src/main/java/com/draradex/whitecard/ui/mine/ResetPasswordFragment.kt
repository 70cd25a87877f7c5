/*
 * Lets a user reset the password for an account passed in through extras. onCreateWithExtras
 * stores the account in mAccount. onPostActivityCreated then wires two view models:
 * AuthCodeViewModel requests SMS or voice codes for that account, and LoginViewModel decides
 * whether the voice option is shown, performs the reset and signals success. The next button sends
 * the code, the hashed new password, the device hardware id and the push client id, and a success
 * emission opens MainActivity.
 */
package com.draradex.whitecard.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.igexin.sdk.PushManager
import com.draradex.apparms.utils.AppInfo
import com.draradex.apparms.utils.SecurityUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.MainActivity
import com.draradex.whitecard.R
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AuthCodeViewModel
import com.draradex.whitecard.ui.viewmodel.LoginViewModel
import com.draradex.whitecard.wedgit.MulEditText

class ResetPasswordFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    /**
     * Account that codes and the reset are requested for; it stays empty unless extras supply it.
     */
    private var mAccount: String = ""
    private lateinit var authCodeViewModel: AuthCodeViewModel
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        authCodeViewModel = ViewModelProviders.of(this).get(AuthCodeViewModel::class.java)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // Each success emission starts MainActivity with MAIN_INDEX set to 1; this fragment does
        // not finish itself here.
        loginViewModel.success.observe(this, Observer {
            startActivity(Intent(context, MainActivity::class.java).apply {
                putExtra(MainActivity.MAIN_INDEX, 1)
            })
        })
        requireView().findViewById<TextView>(R.id.voiceAuth).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)
        // Both fields share this one watcher, so a change in either re-checks both; for example, a
        // 6-character password with an empty code still leaves next disabled.
        val validationWatcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Enable "next" only with an auth code and a password of at least 6 characters
                requireView().findViewById<TextView>(R.id.next).isEnabled =
                        requireView().findViewById<MulEditText>(R.id.authCode).text.isNotEmpty()
                                && requireView().findViewById<MulEditText>(R.id.newPassword).text.length > 5
            }
        }
        requireView().findViewById<MulEditText>(R.id.authCode).addTextChangeListener(validationWatcher)
        requireView().findViewById<MulEditText>(R.id.newPassword)
            .addTextChangeListener(validationWatcher)
        // The voice row is shown only while the emitted value is true; otherwise it is set to
        // GONE, so it takes no layout space.
        loginViewModel.checkSendVoice().observe(this, Observer {
            requireView().findViewById<LinearLayout>(R.id.voiceAuthGroup).visibility =
                    if (it) View.VISIBLE else View.GONE
        })
        requireView().findViewById<MulEditText>(R.id.authCode)
            .setOnGetAuthCodeListener(object : MulEditText.OnGetAuthCodeListener {
                // Any type other than the two handled falls through the when, and no code is
                // requested.
                override fun onGetAuthClick(type: Int): Boolean {
                    // 1: SMS auth code, 2: voice auth code
                    when (type) {
                        MulEditText.TYPE_SMS ->
                            authCodeViewModel.requestAuthCode(mAccount, AuthCodeViewModel.RESET)
                        MulEditText.TYPE_VOICE ->
                            authCodeViewModel.requestVoiceAuthCode(mAccount )
                    }
                    return true
                }
            })
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.let {
            // When extras are present they must hold "account"; a missing value makes the non-null
            // assertion throw.
            mAccount = it.getString("account")!!
        }
    }

    @FilterFastClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.voiceAuth -> {
                requireView().findViewById<MulEditText>(R.id.authCode).getAudioAuthCode()
            }
            R.id.next -> {
                // The new password goes through SecurityUtil.md5Encrypt, so only its hash leaves
                // the fragment; the non-null assertions on context and the hardware id throw if
                // either is null.
                loginViewModel.resetPass(mAccount,
                    requireView().findViewById<MulEditText>(R.id.authCode).text,
                    SecurityUtil.md5Encrypt(requireView().findViewById<MulEditText>(R.id.newPassword).text),
                    AppInfo.getDeviceHardwareId(context!!.applicationContext)!!, PushManager.getInstance().getClientid(context!!.applicationContext)
                )
            }
        }
    }
}
