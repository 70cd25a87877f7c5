package com.draradex.whitecard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.draradex.apparms.utils.DateUtil

fun bindImageFromUrl(view: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        Glide.with(view.context).load(url).into(view)
    }
}

fun bindViewIsGone(view: View, isGone: Boolean) {
    view.visibility = if (isGone) View.GONE else View.VISIBLE
}

fun formatTime(view: TextView, time: Long, format: String?) {
    view.text = DateUtil.format(time, format ?: "yyyy-MM-dd HH:mm")
}
