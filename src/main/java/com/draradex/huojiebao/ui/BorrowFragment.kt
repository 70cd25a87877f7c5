package com.draradex.huojiebao.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draradex.huojiebao.R
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.huojiebao.utils.PreferencesUtils

/**
 * 借款信息：借款人是保存的实名信息，未实名时提示先实名
 */
class BorrowFragment : UniqueActivity.UniFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hjb_fragment_borrow, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        val realName = PreferencesUtils.getString(context, PreferencesUtils.REALNAME)
        val card = PreferencesUtils.getString(context, PreferencesUtils.CARD)
        requireView().findViewById<TextView>(R.id.borrower).text = "借款人：${realName ?: ""}"
        requireView().findViewById<TextView>(R.id.borrowCard).text =
            "身份证号：${card?.let { it.take(4) + "**********" + it.takeLast(4) } ?: ""}"
        requireView().findViewById<TextView>(R.id.borrowState).text =
            if (realName == null) "请先完善实名信息" else "暂无借款记录"
    }
}
