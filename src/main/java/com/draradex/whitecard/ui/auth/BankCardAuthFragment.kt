/*
 * Collects a bank card for binding: the holder's name, card number, bank and phone, filled from
 * two view models, a camera photo and a bank picker. Typing more than 14 characters into the card
 * number starts a bank lookup, and a photo goes to authBankCard, whose bankCardData result fills
 * the number, bank and bank code. Next is enabled only while all four fields are non-blank.
 * Tapping it copies the form into bankInfoAuth and saves it; any saveState change then opens
 * BankPhoneAuthFragment with that object. The screen closes once that step reports a successful
 * bind.
 */
package com.draradex.whitecard.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.R
import com.draradex.whitecard.model.BankCardData
import com.draradex.whitecard.model.MoxieConfig
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.model.local.BankInfoAuth
import com.draradex.whitecard.ui.SelectBankFragment
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.BankCardAuthViewModel
import com.draradex.whitecard.ui.viewmodel.MoxieConfigViewModel
import kotlinx.android.synthetic.main.fragment_bank_card_auth.view.*

class BankCardAuthFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    private lateinit var bankCardAuthViewModel: BankCardAuthViewModel
    private lateinit var moxieConfigViewModel: MoxieConfigViewModel
    // Gathers the bank code from lookups, the bank picker or photo results, plus the form values
    // when Next is tapped; this same instance is passed to the phone step.
    private var bankInfoAuth = BankInfoAuth()
    // Starts from the "real_name" extra and is overwritten by the config name whenever the config
    // emits.
    private var realName = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bank_card_auth, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.apply {
            // Stays "" when there are no extras or the key is absent.
            realName = getString("real_name", "")
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        bankCardAuthViewModel =
            ViewModelProviders.of(this).get(BankCardAuthViewModel::class.java)
        moxieConfigViewModel =
            ViewModelProviders.of(this).get(MoxieConfigViewModel::class.java)
        // Each config emission replaces realName and pre-fills the name and phone fields.
        moxieConfigViewModel.config.observe(this, Observer<MoxieConfig> { config ->
            realName = config.name
            requireView().name.text = realName
            requireView().phone.setText(config.phone)
        })
        // Loading states are forwarded only when the host is a BaseActivity; otherwise they are
        // dropped.
        val loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(loadState: Int) {
                if (activity is BaseActivity) {
                    (activity as BaseActivity).changeNetLoadState(loadState)
                }
            }
        }
        bankCardAuthViewModel.loadCallback = loadCallback
        bankCardAuthViewModel.bankCardData.observe(this, Observer<BankCardData> { data ->
            val bankCardNumber = buildString {
                for (c in data.bank_card_number) {
                    if (!c.isWhitespace()) {
                        append(c)
                    }
                }
            }
            requireView().cardNo.setText(bankCardNumber)
            requireView().bankName.text = data.bank_name
            Glide.with(this@BankCardAuthFragment).load(data.bank_icon).into(requireView().bankIcon)
            bankInfoAuth.bankCode = data.bank_code
        })
        // Any emitted value, including false, opens the phone step. The request code
        // AUTH_BANK_CARD routes its result back to onActivityResult.
        bankCardAuthViewModel.saveState.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                UniqueActivity.launcher(
                    this@BankCardAuthFragment,
                    BankPhoneAuthFragment::class.java
                ).putExtra("bank_info", bankInfoAuth)
                    .execute(this@BankCardAuthFragment, AUTH_BANK_CARD)
            }
        })
        // Each flag depends on the one before it, so phoneValid is true only when all four fields
        // are non-blank. It runs after every edit to any of them.
        val validationWatcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val nameValid = !requireView().name.text.toString().isBlank()
                val cardNoValid = nameValid && !requireView().cardNo.text.toString().isBlank()
                val bankNameValid = cardNoValid && !requireView().bankName.text.toString().isBlank()
                val phoneValid = bankNameValid && !requireView().phone.text.toString().isBlank()
                requireView().next.isEnabled = phoneValid
            }
        }
        requireView().cardNo.addTextChangedListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Every edit past 14 characters, counting spaces, starts a new lookup, e.g. at the
                // 15th digit and again at each later one.
                if ((s?.length ?: 0) > 14) {
                    bankCardAuthViewModel.getBankByBankNum(s.toString())
                }
            }
        })
        requireView().name.addTextChangedListener(validationWatcher)
        requireView().cardNo.addTextChangedListener(validationWatcher)
        requireView().bankName.addTextChangedListener(validationWatcher)
        requireView().phone.addTextChangedListener(validationWatcher)
        requireView().takePhoto.setOnClickListener(this)
        requireView().bank.setOnClickListener(this)
        requireView().next.setOnClickListener(this)
        // Runs after the watchers are attached, so the validator sees the pre-filled name.
        requireView().name.text = realName
        // A null bank clears the bank name, icon and code through setBankInfo.
        bankCardAuthViewModel.cardData.observe(this, object : Observer<SupportBank?> {
            override fun onChanged(bank: SupportBank?) {
                setBankInfo(bank)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the camera result is handled with RESULT_OK. The phone-step and bank-picker results
        // are matched only in the else branch, by their own result codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                // Only the first selected item's path is used, which assumes the list is not
                // empty.
                bankCardAuthViewModel.authBankCard(selectList[0].path)
            }
        } else {
            if (requestCode == AUTH_BANK_CARD && resultCode == BankPhoneAuthFragment.BIND_CARD_RESULT) {
                if (data?.getBooleanExtra("bind_card_success", false) == true) {
                    finish()
                }
            } else if (requestCode == REQUEST_SELECT_BANK && resultCode == SelectBankFragment.SELECT_BANK_RESULT && data != null) {
                setBankInfo(data.getParcelableExtra("selected_bank"))
            }
        }
    }

    @FilterFastClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.takePhoto -> {
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.bank -> {
                UniqueActivity.launcher(this, SelectBankFragment::class.java)
                    .execute(this, REQUEST_SELECT_BANK)
            }
            R.id.next -> {
                bankInfoAuth.name = requireView().name.text.toString().trim()
                bankInfoAuth.bankCardNum = requireView().cardNo.text.toString().trim()
                bankInfoAuth.bankPhone = requireView().phone.text.toString().trim()
                // Unlike the other three fields, the bank name is stored untrimmed.
                bankInfoAuth.bankName = requireView().bankName.text.toString()
                bankCardAuthViewModel.saveUserBankCard(bankInfoAuth)
            }
        }
    }

    // A null argument resets the bank: the icon is hidden, the name is emptied and the code
    // becomes "0". Emptying the name also disables Next through the validator.
    private fun setBankInfo(supportBank: SupportBank?) {
        if (supportBank != null) {
            requireView().bankIcon.visibility = View.VISIBLE
            requireView().bankName.text = supportBank.bankName
            Glide.with(this).load(supportBank.icon).into(requireView().bankIcon)
            bankInfoAuth.bankCode = supportBank.bankCode.toString()
        } else {
            requireView().bankIcon.visibility = View.GONE
            requireView().bankName.text = ""
            Glide.with(this).load("").into(requireView().bankIcon)
            bankInfoAuth.bankCode = 0.toString()
        }
    }

    companion object {
        /**
         * These request codes tell apart the bank-picker and phone-step results in
         * onActivityResult.
         */
        const val REQUEST_SELECT_BANK = 10001
        const val AUTH_BANK_CARD = 10003
    }
}
