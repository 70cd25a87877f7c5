package com.draradex.apparms.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.View

import androidx.annotation.StringRes

/**
 * 对话框：消息加确定/取消按钮，或由 BaseCustomViewController 提供的自定义视图
 */
class SmartDialog private constructor(private val activity: Activity) {

    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveListener: OnClickListener? = null
    private var negativeListener: OnClickListener? = null
    private var controller: BaseCustomViewController? = null
    private var cancelableOnTouchOutside = true
    private var widthScale = 0f
    private var heightScale = 0f
    private var gravity = 0
    private var windowAnim = 0
    private var dialog: Dialog? = null

    fun setCancelableOnTouchOutside(cancelable: Boolean) = apply { cancelableOnTouchOutside = cancelable }

    fun setPositive(@StringRes text: Int, l: OnClickListener) = apply {
        positiveText = activity.getString(text)
        positiveListener = l
    }

    fun setNegative(@StringRes text: Int, l: OnClickListener) = apply {
        negativeText = activity.getString(text)
        negativeListener = l
    }

    fun setCustomViewController(controller: BaseCustomViewController) = apply { this.controller = controller }

    fun setWidthScale(scale: Float) = apply { widthScale = scale }

    fun setHeightScale(scale: Float) = apply { heightScale = scale }

    fun setWindowGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setWindowAnim(anim: Int) = apply { windowAnim = anim }

    fun show() {
        val custom = controller
        val d = if (custom != null) {
            Dialog(activity).also {
                val view = custom.onCreateView()
                custom.onInitView(view, this)
                it.setContentView(view)
            }
        } else {
            AlertDialog.Builder(activity).setMessage(message)
                .apply {
                    positiveText?.let { setPositiveButton(it) { _, _ -> positiveListener?.onClick(this@SmartDialog) } }
                    negativeText?.let { setNegativeButton(it) { _, _ -> negativeListener?.onClick(this@SmartDialog) } }
                }.create()
        }
        d.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        dialog = d
        d.show()
        d.window?.let { window ->
            val metrics = activity.resources.displayMetrics
            val params = window.attributes
            if (widthScale > 0) params.width = (metrics.widthPixels * widthScale).toInt()
            if (heightScale > 0) params.height = (metrics.heightPixels * heightScale).toInt()
            if (gravity != 0) params.gravity = gravity
            if (windowAnim != 0) params.windowAnimations = windowAnim
            window.attributes = params
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun interface OnClickListener {
        fun onClick(dialog: SmartDialog)
    }

    abstract class BaseCustomViewController {
        abstract fun onCreateView(): View
        abstract fun onInitView(view: View, dialog: SmartDialog)
    }

    companion object {
        @JvmStatic
        fun solo(activity: Activity): SmartDialog = SmartDialog(activity)

        @JvmStatic
        fun solo(activity: Activity, @StringRes message: Int): SmartDialog =
            SmartDialog(activity).apply { this.message = activity.getString(message) }
    }
}
