package com.draradex.whitecard.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.databinding.RowBankBinding
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.ui.viewmodel.RowSelectBankViewModel

/**
 * 银行列表，按拼音首字母分组
 */
class BankAdapter : RecyclerView.Adapter<BankAdapter.BankHolder>() {

    private var list = ArrayList<SupportBank>()
    private var onClickListener: OnClickListener? = null

    fun setData(list: ArrayList<SupportBank>) {
        this.list = list
    }

    fun setOnClickListener(l: OnClickListener) {
        onClickListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BankHolder(RowBankBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: BankHolder, position: Int) {
        holder.binding.model = RowSelectBankViewModel(list, position)
        holder.binding.bankItem.setOnClickListener { onClickListener?.onItemClick(list[position]) }
        holder.binding.executePendingBindings()
    }

    class BankHolder(val binding: RowBankBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnClickListener {
        fun onItemClick(supportBank: SupportBank)
    }
}
