/*
 * Edits four stored profile fields: name, ID card, an education choice and an address. If a name
 * is already saved, all four are loaded from PreferencesUtils into the views and the save button's
 * label changes. Clicks on save and on the education view both go to onClick, which dispatches by
 * view id. Saving writes all four values and finishes only when every check passes; otherwise it
 * shows a toast and stays open.
 */
package com.draradex.huojiebao.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.draradex.apparms.utils.ToastUtil
import com.draradex.huojiebao.R
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.huojiebao.utils.PreferencesUtils

import kotlinx.android.synthetic.main.hjb_fragment_realinfo.*

class RealInfoFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    // Options for the single-choice dialog; the chosen entry is copied into the eduction view as
    // text and saved as that string.
    private var eduArray = arrayOf("初中及小学以下", "中专/职专/高中", "高职/大专", "本科", "硕士", "博士")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hjb_fragment_realinfo, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        PreferencesUtils.getString(context, PreferencesUtils.REALNAME)?.run {
            real_name.setText(PreferencesUtils.getString(context, PreferencesUtils.REALNAME))
            id_card.setText(PreferencesUtils.getString(context, PreferencesUtils.CARD))
            eduction.text = PreferencesUtils.getString(context, PreferencesUtils.EDUCTION)
            address.setText(PreferencesUtils.getString(context, PreferencesUtils.ADDRESS))
            save.text = "修改"
        }

        save.setOnClickListener(this)
        eduction.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save -> {
                saveMessage()
            }
            R.id.eduction -> showEduction()
        }
    }

    private fun showEduction() {
        // The dialog always opens with the first option checked, whatever is currently shown;
        // choosing an option sets the text and closes the dialog.
        AlertDialog.Builder(context!!)
                .setSingleChoiceItems(eduArray, 0, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        eduction.text = eduArray[which]
                        dialog.dismiss()
                    }

                }).show()
    }

    private fun saveMessage() {
        // The ID field must hold at least 18 characters, so 17 fails and shows the format toast.
        // Name, education and address only need to be non-empty.
        if (real_name.text.isNotEmpty() && id_card.text.length > 17 && eduction.text.isNotEmpty() && address.text.isNotEmpty()) {
            PreferencesUtils.putString(context, PreferencesUtils.REALNAME, real_name.text.toString())
            PreferencesUtils.putString(context, PreferencesUtils.CARD, id_card.text.toString())
            PreferencesUtils.putString(context, PreferencesUtils.ADDRESS, address.text.toString())
            PreferencesUtils.putString(context, PreferencesUtils.EDUCTION, eduction.text.toString())
            ToastUtil.showToast("保存成功")
            finish()
        } else {
            ToastUtil.showToast("请按格式输入正确内容")
        }
    }
}
