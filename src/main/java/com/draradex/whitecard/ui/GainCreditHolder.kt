/*
 * Binds one authentication row. It builds a RowGainCreditViewModel from the adapter's data and the
 * row position, sets it as the binding variable, and styles the hint background, mark image and
 * text colours from that model. It then flushes the bindings so the row is complete within this
 * bind pass.
 */
package com.draradex.whitecard.ui

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.R
import com.draradex.whitecard.databinding.RowGainCreditBinding
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.ui.mine.OnItemClickListener
import com.draradex.whitecard.ui.viewmodel.RowGainCreditViewModel

class GainCreditHolder(val binding: RowGainCreditBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(onItemClickListener: OnItemClickListener, itemArray: Array<String>, authInfo: AuthInfo?, position: Int, context: Context) {
        // A fresh model is built on every bind, so a recycled row never keeps a previous row's
        // state.
        val rowGainCreditViewModel = RowGainCreditViewModel(onItemClickListener, itemArray, authInfo, position)
        binding.viewModel = rowGainCreditViewModel

        // authState values 0 to 2 give the red background and 3 gives yellow; any other value
        // leaves the view's existing background in place.
        when (rowGainCreditViewModel.authState(position)) {
            0 -> binding.hintText.setBackgroundResource(R.drawable.btn_red_round)
            1 -> binding.hintText.setBackgroundResource(R.drawable.btn_red_round)
            2 -> binding.hintText.setBackgroundResource(R.drawable.btn_red_round)
            3 -> binding.hintText.setBackgroundResource(R.drawable.btn_yellow_round)
        }
        binding.gainMark.setImageResource(rowGainCreditViewModel.gainMarkRes())
        binding.taskName.setTextColor(ContextCompat.getColor(context, rowGainCreditViewModel.taskColorRes()))
        binding.taskGainAmount.setTextColor(ContextCompat.getColor(context, rowGainCreditViewModel.moneyColor()))
        // Applies pending binding changes immediately rather than on the next frame.
        binding.executePendingBindings()
    }

}
