/*
 * Wraps one image-cell binding; bind sets a new view model and executes pending bindings so a
 * recycled cell updates immediately.
 */
package com.draradex.huojiebao.ui

import androidx.recyclerview.widget.RecyclerView

import com.draradex.huojiebao.databinding.HjbFeedbackImageBinding

class FeedbackHolder(val binding: HjbFeedbackImageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(feedbackImageViewModel: HjbFeedbackImageViewModel) {
        binding.run {
            this.viewModel = feedbackImageViewModel
            executePendingBindings()
        }
    }


}
