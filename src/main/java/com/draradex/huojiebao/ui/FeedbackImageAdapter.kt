/*
 * Shows the picked image paths in a horizontal strip and builds a new view model for each bound
 * position. Positions past the end of the list become the add cell, whose click reaches
 * onItemClickListener.
 */
package com.draradex.huojiebao.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.huojiebao.databinding.HjbFeedbackImageBinding

import java.util.ArrayList

class FeedbackImageAdapter(var imageList: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedbackHolder(HjbFeedbackImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        // one extra cell for adding an image while below the limit
        if (imageList.size < 3) {
            // With two images this gives three cells, and position 2 is the add cell; with three
            // images no add cell appears.
            return imageList.size + 1
        } else return imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedbackHolder) {
            holder.bind(HjbFeedbackImageViewModel(onItemClickListener, imageList, position))
        }
    }

    interface OnItemClickListener {
        fun onItemClick()
    }

}
