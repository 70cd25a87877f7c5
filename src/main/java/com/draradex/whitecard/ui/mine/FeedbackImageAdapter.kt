/*
 * Lists the picked images followed by one add slot. Each position gets a fresh
 * FeedbackImageViewModel built from the shared list, which decides whether the row is an image or
 * the add slot.
 */
package com.draradex.whitecard.ui.mine

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.databinding.RowFeedbackImageBinding

class FeedbackImageAdapter(var imageList: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener : OnItemClickListener ?= null

    override fun getItemCount(): Int {
        // Adds the add slot while fewer than three paths are held, so 2 paths give 3 rows and 3
        // paths give 3 rows with no add slot.
        return when (imageList.size) {
            in 0..2 -> 1 + imageList.size
            else -> imageList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return FeedbackHolder(RowFeedbackImageBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedbackHolder -> holder.bind(FeedbackImageViewModel(onItemClickListener, imageList, position))
        }
    }

    interface OnItemClickListener{
        fun onItemClick()
    }
}
