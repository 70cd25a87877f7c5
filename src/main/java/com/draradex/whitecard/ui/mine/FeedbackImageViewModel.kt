/*
 * Describes one row from the list and its position. A position past the end of the list is the add
 * slot, which has an empty URL and visible text.
 */
package com.draradex.whitecard.ui.mine

import android.view.View

import androidx.lifecycle.ViewModel

class FeedbackImageViewModel(onItemClickListener: FeedbackImageAdapter.OnItemClickListener?,
                             imageList : ArrayList<String>, position: Int) : ViewModel() {

    /**
     * Evaluated once at construction, so later changes to the list need a new view model.
     */
    val imageUrl: String = when {
            imageList.size > position -> imageList[position]
            else -> ""
        }

    val textVisible : Int = when {
            imageList.size > position -> View.GONE
            else -> View.VISIBLE
        }

    // only the empty "add" slot opens the picker
    val listener: View.OnClickListener = View.OnClickListener {
        if (imageUrl.isEmpty()) {
            onItemClickListener?.onItemClick()
        }
    }
}
