package com.draradex.whitecard.ui

import android.text.Editable

import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.whitecard.wedgit.dialog.MessageConfirmController

/**
 * 还款验证码输入后才能确认
 */
class RefundTextWatcher(private val controller: MessageConfirmController) : ValidationWatcher() {

    override fun afterTextChanged(s: Editable?) {
        controller.confirmEnable(!s.isNullOrBlank())
    }
}
