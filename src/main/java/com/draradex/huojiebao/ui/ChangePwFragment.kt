package com.draradex.huojiebao.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.draradex.apparms.utils.ToastUtil
import com.draradex.huojiebao.R
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.huojiebao.utils.PreferencesUtils

/**
 * 修改密码：原密码正确才保存新密码
 */
class ChangePwFragment : UniqueActivity.UniFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hjb_fragment_change_pw, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.save).setOnClickListener {
            val oldPw = requireView().findViewById<EditText>(R.id.old_pw).text.toString()
            val newPw = requireView().findViewById<EditText>(R.id.new_pw).text.toString()
            // The old password is checked before the blank test, so a wrong old password is
            // reported even when the new one is empty.
            if (oldPw != PreferencesUtils.getString(context, PreferencesUtils.PASSWORD)) {
                ToastUtil.showToast("原密码错误")
            } else if (newPw.isBlank()) {
                ToastUtil.showToast("请输入新密码")
            } else {
                // Stored as typed. Only an all-blank value is rejected, so leading and trailing
                // spaces are kept.
                PreferencesUtils.putString(context, PreferencesUtils.PASSWORD, newPw)
                ToastUtil.showToast("修改成功")
                finish()
            }
        }
    }
}
