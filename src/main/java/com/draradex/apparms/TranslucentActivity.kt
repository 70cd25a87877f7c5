package com.draradex.apparms

import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.draradex.apparms.utils.Display

/**
 * 沉浸式状态栏的基础 Activity
 */
open class TranslucentActivity : AppCompatActivity() {

    fun translucentStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    fun setStatusBarDarkModeForM(dark: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = if (dark) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    fun addStatusBarHeightPaddingTop(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + Display.getStatusBarHeight(this), view.paddingRight, view.paddingBottom)
    }
}
