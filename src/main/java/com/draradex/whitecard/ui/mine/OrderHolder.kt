/*
 * Fills one data-bound order row from an OrderInfo. It sets the binding variable, formats the loan
 * into the amount string resource, and colours the status text by status group. The whole
 * OrderInfo is forwarded on click. executePendingBindings applies the binding immediately, so a
 * recycled row does not briefly show the previous order.
 */
package com.draradex.whitecard.ui.mine

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.utils.FinanceUtil
import com.draradex.whitecard.R
import com.draradex.whitecard.databinding.RowMyOrderBinding
import com.draradex.whitecard.model.OrderInfo

class OrderHolder(private val binding: RowMyOrderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(context: Context, orderInfo: OrderInfo, onItemClickListener: OrderListAdapter.OnItemClickListener?) {
        // The listener is set again on every bind, so a recycled view reports its current order. A
        // null listener means clicks are ignored.
        binding.root.setOnClickListener {
            onItemClickListener?.onItemClick(orderInfo)
        }
        binding.data = orderInfo
        binding.orderAmount.text = context.getString(R.string.amount_x, FinanceUtil.formatWithScale(orderInfo.loan))

        val statusColorId: Int
        when (orderInfo.status) {
            // Authorisation failure, loan failure and overdue share the strong colour. Both
            // completed states share the complete colour, and every other status uses the
            // secondary colour.
            OrderInfo.AUTH_FAIL, OrderInfo.LOAN_FAIL -> statusColorId = R.color.textColorStrength
            OrderInfo.OVERDUE -> statusColorId = R.color.textColorStrength
            OrderInfo.COMPLETE_OVERDUE, OrderInfo.COMPLETE -> statusColorId = R.color.colorComplete
            else -> statusColorId = R.color.textColorSecondly
        }
        binding.orderStatus.setTextColor(ContextCompat.getColor(context, statusColorId))
        binding.executePendingBindings()
    }
}
