/*
 * Describes one cell: a position inside the list yields its path and hides the text; otherwise
 * imageUrl is empty, the text shows and a click calls the listener.
 */
package com.draradex.huojiebao.ui

import android.view.View

import androidx.lifecycle.ViewModel

import java.util.ArrayList

class HjbFeedbackImageViewModel(onItemClickListener: FeedbackImageAdapter.OnItemClickListener?, imageList: ArrayList<String>, position: Int) : ViewModel() {

    val imageUrl = if (imageList.size > position) imageList[position] else ""
    val textVisible = if (imageList.size > position) View.GONE else View.VISIBLE

    val listener = View.OnClickListener {
        if (imageUrl.isEmpty()) {
            onItemClickListener?.onItemClick()
        }
    }

}
