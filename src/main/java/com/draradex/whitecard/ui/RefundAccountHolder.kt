/*
 * Binds one refund-account row. It builds a display label, mirrors the item's selected flag onto
 * the check view, and on a tap clears the selected flag of every item in the list before handing
 * the tapped item to the adapter's listener.
 */
package com.draradex.whitecard.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.draradex.whitecard.R
import com.draradex.whitecard.databinding.RowSelectRefoundBankBinding
import com.draradex.whitecard.model.SelectRefundAccount

class RefundAccountHolder(val binding:RowSelectRefoundBankBinding) :RecyclerView.ViewHolder(binding.root){
    fun bind(context : Context,list: ArrayList<SelectRefundAccount>, position: Int, onClickListener: RefundAccountAdapter.OnClickListener?) {
        binding.apply {
            data=list[position]
            // A blank bank name falls back to the title. Otherwise the label is name + card type +
            // last four digits, e.g. "Bank" + debit text + "(1234)" for type 1 and number
            // "6222001234". The label is null when the card number is null.
            bankName.text = if (data?.bankName.isNullOrBlank()){
                data?.title
            }else{
                data?.bankCardNum?.let {
                    val cardType = when (data?.bankCardType) {
                        1 -> context.resources.getString(R.string.debit_card)
                        2 -> context.resources.getString(R.string.credit_card)
                        else -> ""
                    }
                    "${data?.bankName}$cardType(${it.substring(it.length - 4)})"
                }
            }

            check.isSelected = data!!.selected
            root.setOnClickListener {
                // Every flag is cleared first, so no item stays selected unless the listener sets
                // one.
                clearFlag(list)
                onClickListener?.onClick(list[position])
            }
            // Applies the binding now so a recycled row does not briefly show the previous item.
            executePendingBindings()
        }

    }
    private fun clearFlag(list: ArrayList<SelectRefundAccount>) {
        for (data in list) {
            data.selected = false
        }
    }
}
