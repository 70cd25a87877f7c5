package com.draradex.apparms.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.draradex.apparms.R

/**
 * 一行：左侧文字 text，右侧说明 subText（布局里 android:text 为左侧文字）
 */
class IconTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView: TextView
    private val subTextView: TextView

    init {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.view_icon_text_row, this, true)
        textView = findViewById(R.id.rowText)
        subTextView = findViewById(R.id.rowSubText)
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        textView.text = array.getText(0)
        array.recycle()
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    var subText: CharSequence?
        get() = subTextView.text
        set(value) {
            subTextView.text = value
        }
}
