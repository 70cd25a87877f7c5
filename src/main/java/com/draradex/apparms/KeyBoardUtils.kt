package com.draradex.apparms

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtils {

    // 触摸点落在当前输入框之外时需要收起键盘
    @JvmStatic
    fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v !is EditText) {
            return false
        }
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        return !(event.x > left && event.x < left + v.width && event.y > top && event.y < top + v.height)
    }

    @JvmStatic
    fun closeKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
