/*
 * Turns one progress entry and its list position into display values for a timeline row.
 */
package com.draradex.whitecard.ui.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import com.draradex.whitecard.model.Progres
import java.text.SimpleDateFormat
import java.util.Date

class OrderProgressViewModel(progress: Progres,position:Int,itemCount:Int): ViewModel() {

    private val dateFormat by lazy { SimpleDateFormat("yyyy/MM/dd HH:mm:ss") }

    /**
     * Reads progress.time as epoch milliseconds and formats it in the device's default time zone.
     */
    val timestamp by lazy { dateFormat.format(Date(progress.time)) }

    /**
     * For itemCount 3, position 0 hides the top line, position 2 hides the bottom line and
     * divider, and position 1 shows all three.
     */
    val upVis = if (position == 0) View.INVISIBLE else View.VISIBLE
    val botVis = if (position == itemCount-1) View.INVISIBLE else View.VISIBLE
    val dividerVis = if (position == itemCount-1) View.INVISIBLE else View.VISIBLE


    val content: String = progress.content
    val title: String = progress.title

}
