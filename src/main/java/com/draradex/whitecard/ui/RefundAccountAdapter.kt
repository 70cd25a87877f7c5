package com.draradex.whitecard.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.R
import com.draradex.whitecard.databinding.RowSelectRefoundBankBinding
import com.draradex.whitecard.model.SelectPayInfo
import com.draradex.whitecard.model.SelectRefundAccount

/**
 * 还款账户选择：账户列表，未达上限（max）时末尾一行“添加银行卡”
 */
class RefundAccountAdapter(private val context: Context, private val selectPayInfo: SelectPayInfo) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(l: OnClickListener) {
        onClickListener = l
    }

    // 选中的账户，没有选中时取第一个
    fun getSelectedItem(): SelectRefundAccount = selectPayInfo.list.firstOrNull { it.selected } ?: selectPayInfo.list[0]

    override fun getItemViewType(position: Int): Int = if (position < selectPayInfo.list.size) TYPE_ACCOUNT else TYPE_ADD

    override fun getItemCount(): Int = selectPayInfo.list.size + if (selectPayInfo.max) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ACCOUNT) {
            return RefundAccountHolder(RowSelectRefoundBankBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        val add = TextView(parent.context)
        add.setText(R.string.add_bank_card)
        add.setOnClickListener { onClickListener?.addBank() }
        return object : RecyclerView.ViewHolder(add) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RefundAccountHolder) {
            holder.bind(context, selectPayInfo.list, position, onClickListener)
        }
    }

    interface OnClickListener {
        fun onClick(account: SelectRefundAccount)
        fun addBank()
    }

    companion object {
        private const val TYPE_ACCOUNT = 0
        private const val TYPE_ADD = 1
    }
}
