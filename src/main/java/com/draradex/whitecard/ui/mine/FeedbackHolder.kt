/*
 * Binds one image row, setting its view model and running pending bindings at once so a reused row
 * shows its new values before drawing.
 */
package com.draradex.whitecard.ui.mine

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.databinding.RowFeedbackImageBinding

class FeedbackHolder(val binding: RowFeedbackImageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(feedbackImageViewModel: FeedbackImageViewModel){
        binding.viewModel = feedbackImageViewModel
        binding.executePendingBindings()
    }
}
