/*
 * Shows an event poster for a HomePopup inside a SmartDialog. setData stores the popup, and
 * onInitView reads it once: it loads data.picture into the poster with Glide, sends poster taps to
 * the listener with data.url and the dialog, and dismisses the dialog on close. Data set after
 * onInitView is never shown.
 */
package com.draradex.whitecard.wedgit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.whitecard.R
import com.draradex.whitecard.model.HomePopup

class EventPopup constructor(val context: Context) : SmartDialog.BaseCustomViewController() {

    private var onEventClick: OnEventClickListener? = null

    private var homePopup: HomePopup? = null

    fun setData(data: HomePopup) {
        homePopup = data
    }

    fun setOnEventClickListener(l: OnEventClickListener) {
        onEventClick = l
    }

    override fun onCreateView(): View {
        return LayoutInflater.from(context).inflate(R.layout.view_event_popup, null)
    }

    override fun onInitView(view: View, dialog: SmartDialog) {
        // With no data set, nothing is wired, so the close view does not dismiss and the dialog
        // must be closed some other way.
        homePopup?.let { data ->
            val eventPoster: ImageView = view.findViewById<ImageView>(R.id.eventPoster)
                .apply {
                    setOnClickListener {
                        // The listener is read at tap time, so it may be set after the view is
                        // built; this does not dismiss the dialog.
                        onEventClick?.onEventClick(data.url, dialog)
                    }
                }
            Glide.with(context).load(data.picture).into(eventPoster)

            view.findViewById<View>(R.id.close)
                .setOnClickListener {
                    dialog.dismiss()
                }
        }
    }

    interface OnEventClickListener {
        fun onEventClick(url: String, dialog: SmartDialog)
    }
}
