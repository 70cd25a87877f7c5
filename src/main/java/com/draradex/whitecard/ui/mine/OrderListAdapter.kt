package com.draradex.whitecard.ui.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.databinding.RowMyOrderBinding
import com.draradex.whitecard.model.OrderInfo

/**
 * Keeps orders in its own list and creates an OrderHolder for each row. On bind it passes the
 * context and click listener to the holder. setList replaces the list and addList appends to it,
 * but neither one notifies observers, so the caller must call notifyDataSetChanged afterwards.
 */
class OrderListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items are copied into this list by reference, so changes to an OrderInfo object show on its
     * row.
     */
    private var list: ArrayList<OrderInfo> = ArrayList()
    /**
     * Refers to the nested interface below, which passes the whole OrderInfo. When it is null, row
     * clicks do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderHolder(RowMyOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates OrderHolder, and this check enforces that type
        // before binding.
        if (holder is OrderHolder) {
            holder.bind(context, list[position], onItemClickListener)
        }
    }

    fun setList(items: ArrayList<OrderInfo>) {
        list.clear()
        list.addAll(items)
    }

    fun addList(items: ArrayList<OrderInfo>) {
        list.addAll(items)
    }

    interface OnItemClickListener {
        fun onItemClick(orderInfo: OrderInfo)
    }
}
