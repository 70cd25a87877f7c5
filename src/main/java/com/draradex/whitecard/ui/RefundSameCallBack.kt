package com.draradex.whitecard.ui

import android.view.View

import com.draradex.whitecard.R
import com.draradex.whitecard.wedgit.MulEditText

/**
 * 还款验证码已发送：焦点移到验证码输入框
 */
class RefundSameCallBack(private val refundMoneyView: View) : MulEditText.SameCallBack {

    override fun onSendAuthCode() {
        refundMoneyView.findViewById<MulEditText>(R.id.mulEditText).requestFocus()
    }
}
