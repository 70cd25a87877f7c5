package com.draradex.whitecard.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.databinding.RowOrderProgressBinding
import com.draradex.whitecard.model.Progres
import com.draradex.whitecard.ui.viewmodel.OrderProgressViewModel

/**
 * 订单进度列表
 */
class OrderProgressAdapter : RecyclerView.Adapter<OrderProgressAdapter.ProgressHolder>() {

    private var list: List<Progres> = emptyList()

    fun setData(list: List<Progres>) {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProgressHolder(RowOrderProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ProgressHolder, position: Int) {
        holder.binding.viewModel = OrderProgressViewModel(list[position], position, itemCount)
        holder.binding.executePendingBindings()
    }

    class ProgressHolder(val binding: RowOrderProgressBinding) : RecyclerView.ViewHolder(binding.root)
}
