/*
 * Drives the SMS-code step of binding a bank card, using the card number and phone read from the
 * launch extras. Tapping the code control calls userBankCardBind with them, and the next button
 * sends the typed code to bindConfirm. The next button is enabled only while the code field has
 * text, and once load states arrive, only while the state is not LOADING. When bindState becomes
 * true it shows a toast, returns BIND_CARD_RESULT with a success flag and finishes.
 * onCreateWithExtras must set bankInfoAuth before any listener reads it.
 */
package com.draradex.whitecard.ui.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.whitecard.R
import com.draradex.whitecard.model.local.BankInfoAuth
import com.draradex.whitecard.net.LOADING
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AuthCodeViewModel
import com.draradex.whitecard.ui.viewmodel.BankCardAuthViewModel
import com.draradex.whitecard.wedgit.MulEditText

/**描述：银行卡绑定的短信验证码界面
 */
class BankPhoneAuthFragment : UniqueActivity.UniFragment() {
    private lateinit var authCodeViewModel: AuthCodeViewModel
    private lateinit var bankCardAuthViewModel: BankCardAuthViewModel
    private lateinit var bankInfoAuth: BankInfoAuth

    companion object {
        /**
         * Result code passed to setResult once the card is bound.
         */
        const val BIND_CARD_RESULT = 10004
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bank_phone_auth, container, false)

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.let {
            // A missing "bank_info" entry throws here through !!. If extras is null, bankInfoAuth
            // stays unset and the first tap on the code control throws.
            bankInfoAuth = it.getParcelable("bank_info")!!
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        authCodeViewModel = ViewModelProviders.of(this).get(AuthCodeViewModel::class.java)

        bankCardAuthViewModel = ViewModelProviders.of(this).get(BankCardAuthViewModel::class.java)
        view!!.findViewById<MulEditText>(R.id.authCode)
            .setOnGetAuthCodeListener(object : MulEditText.OnGetAuthCodeListener {
                override fun onGetAuthClick(type: Int): Boolean {
                    bankCardAuthViewModel.userBankCardBind(bankInfoAuth.bankCardNum, bankInfoAuth.bankPhone)
                    return true
                }

            })

        view!!.findViewById<MulEditText>(R.id.authCode).addTextChangeListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val code = view!!.findViewById<MulEditText>(R.id.authCode)
                view!!.findViewById<TextView>(R.id.next).isEnabled = code.text.isNotEmpty()
            }
        })

        view!!.findViewById<TextView>(R.id.next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val code = this@BankPhoneAuthFragment.view!!.findViewById<MulEditText>(R.id.authCode)
                bankCardAuthViewModel.bindConfirm(code.text)
                // Disabled at once so a second tap cannot resend the code before loadCallback
                // re-enables it.
                this@BankPhoneAuthFragment.view!!.findViewById<TextView>(R.id.next).isEnabled = false
            }
        })
        bankCardAuthViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(loadState: Int) {
                // For example, during LOADING the button stays off even with text typed, and after
                // loading it turns on only if the field is non-empty.
                view!!.findViewById<TextView>(R.id.next).isEnabled =
                    loadState != LOADING && view!!.findViewById<MulEditText>(R.id.authCode).text.isNotEmpty()
            }
        }
        bankCardAuthViewModel.bindState.observe(this, Observer<Boolean> { bound ->
            if (bound == true) {
                ToastUtil.showToast(R.string.bind_card_success)
                val data = Intent()
                data.putExtra("bind_card_success", true)
                setResult(BIND_CARD_RESULT, data)
                finish()
            }
        })
    }
}
