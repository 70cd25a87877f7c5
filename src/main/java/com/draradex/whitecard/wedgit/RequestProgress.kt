package com.draradex.whitecard.wedgit

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * 请求中的进度框，取消时回调 onCancel
 */
class RequestProgress(private val onCancel: () -> Unit) {

    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        if (dialog?.isShowing == true || activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setOnCancelListener { onCancel() }
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    // 加载成功、失败或网络错误：请求结束，关掉进度框
    fun change(activity: Activity, cancelable: Boolean, loadStatus: Int) {
        dialog?.setCancelable(cancelable)
        if (loadStatus >= 2 || activity.isFinishing) {
            dismiss()
        }
    }
}
