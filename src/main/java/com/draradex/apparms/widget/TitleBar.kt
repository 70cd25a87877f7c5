package com.draradex.apparms.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.draradex.apparms.R

/**
 * 标题栏：返回键关闭所在页面，标题取布局的 android:text
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView

    init {
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true)
        titleView = findViewById(R.id.titleText)
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = array.getText(0)
        array.recycle()
        findViewById<android.view.View>(R.id.titleBack).setOnClickListener {
            (context as? Activity)?.onBackPressed()
        }
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }
}
