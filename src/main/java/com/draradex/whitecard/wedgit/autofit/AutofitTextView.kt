package com.draradex.whitecard.wedgit.autofit

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

/**
 * 单行文字，放不下时缩小字号
 */
class AutofitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val maxTextSize = textSize

    init {
        maxLines = 1
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refit(w)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refit(width)
    }

    private fun refit(width: Int) {
        val available = width - paddingLeft - paddingRight
        if (available <= 0) return
        var size = maxTextSize
        paint.textSize = size
        while (size > MIN_TEXT_SIZE && paint.measureText(text.toString()) > available) {
            size -= 1f
            paint.textSize = size
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    companion object {
        private const val MIN_TEXT_SIZE = 8f
    }
}
