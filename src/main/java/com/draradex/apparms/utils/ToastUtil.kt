package com.draradex.apparms.utils

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

object ToastUtil {

    @JvmStatic
    fun showToast(msg: String?) {
        show(Utils.context, msg)
    }

    @JvmStatic
    fun showToast(@StringRes res: Int) {
        show(Utils.context, Utils.context.getString(res))
    }

    @JvmStatic
    fun show(context: Context?, msg: String?) {
        if (context != null && !msg.isNullOrEmpty()) {
            Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
