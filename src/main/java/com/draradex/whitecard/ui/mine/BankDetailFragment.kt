/*
 * Shows one bound bank card's details and lets the user unbind it or make it the default, each
 * only after a confirmation dialog. The card arrives as a parcelable extra in onCreateWithExtras,
 * which must run before onPostActivityCreated reads it to fill the views and create the view
 * model. A button click opens a dialog, and its confirm action calls the view model. The view
 * model's LiveData results are observed, and a true result shows a toast and closes the screen.
 */
package com.draradex.whitecard.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.R
import com.draradex.whitecard.model.BankCardInfo
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.BindBankViewModel
import com.draradex.whitecard.wedgit.dialog.MessageConfirmController

class BankDetailFragment:UniqueActivity.UniFragment(),View.OnClickListener{
    private lateinit var bankCardInfo: BankCardInfo
    private lateinit var bindBankViewModel: BindBankViewModel
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.run {
            // The "bank_card_detail" extra is required. If it is missing, the !! throws here; if
            // extras is null, the lateinit field stays unset and the first read in
            // onPostActivityCreated throws.
            bankCardInfo = getParcelable("bank_card_detail")!!
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bank_detail,container,false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the observers registered below receive results of the calls
        // made from onClick.
        bindBankViewModel= ViewModelProviders.of(this)[BindBankViewModel::class.java]
        view!!.findViewById<TextView>(R.id.name).text=bankCardInfo.name
        // Only the last four characters are shown, e.g. "6222021234567890" gives "7890" formatted
        // into tail_num_x; a number shorter than four characters makes substring throw.
        view!!.findViewById<TextView>(R.id.cardNo).text=getString(R.string.tail_num_x,bankCardInfo.bankCardNum.substring(bankCardInfo.bankCardNum.length-4))
        view!!.findViewById<TextView>(R.id.bankName).text=bankCardInfo.bankName
        view!!.findViewById<TextView>(R.id.phone).text=bankCardInfo.bankPhone
        Glide.with(this).load(bankCardInfo.icon).into(view!!.findViewById<ImageView>(R.id.bankIcon))
        view!!.findViewById<TextView>(R.id.unbind).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.setDefault).setOnClickListener(this)
        // cards of type 1 get no "set default" action
        view!!.findViewById<TextView>(R.id.setDefault).visibility = if (bankCardInfo.type == 1) View.INVISIBLE else View.VISIBLE

        // Only a true result reacts; false is ignored, and the screen stays open with no message.
        bindBankViewModel.unBindResult.observe(this, Observer {
            if (it) {
                ToastUtil.showToast(R.string.unbind_success)
                finish()
            }
        })
        bindBankViewModel.bindDefaultResult.observe(this, Observer {
            if (it) {
                ToastUtil.showToast(R.string.set_success)
                finish()
            }
        })
    }


    @FilterFastClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.unbind -> {
                // activity!! and context!! throw if the fragment is detached when clicked. The
                // dialog is dismissed right after the request starts, and the outcome arrives
                // later through the unBindResult observer.
                SmartDialog.solo(activity!!)
                    .setCustomViewController(MessageConfirmController(context!!)
                        .titleText(getString(R.string.hint))
                        .hintMsg(getString(R.string.sure_to_unbind))
                        .setNegative(getString(R.string.cancel))
                        .closeVisible(false)
                        .setPositive(getString(R.string.ok), object : MessageConfirmController.OnConfirmClickListener {
                            override fun onConfirm(dialog: SmartDialog) {
                                // id!! throws if the card carries no id.
                                bindBankViewModel.unBind(bankCardInfo.id!!)
                                dialog.dismiss()
                            }
                        }))
                    .setWidthScale(0.712f)
                    .show()
            }
            // Mirrors the unbind branch except for the message and view-model call; since the
            // button is invisible for type 1 cards, this only runs for other types.
            R.id.setDefault -> {
                SmartDialog.solo(activity!!)
                    .setCustomViewController(MessageConfirmController(context!!)
                        .titleText(getString(R.string.hint))
                        .hintMsg(getString(R.string.sure_to_set_default))
                        .setNegative(getString(R.string.cancel))
                        .closeVisible(false)
                        .setPositive(getString(R.string.ok), object : MessageConfirmController.OnConfirmClickListener {
                            override fun onConfirm(dialog: SmartDialog) {
                                bindBankViewModel.bindDefault(bankCardInfo.id!!)
                                dialog.dismiss()
                            }
                        }))
                    .setWidthScale(0.712f)
                    .show()
            }
        }

    }
}
