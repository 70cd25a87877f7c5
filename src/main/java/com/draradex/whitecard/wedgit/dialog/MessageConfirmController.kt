/*
 * Builds a confirm dialog body with a title, hint message, optional custom content, confirm and
 * cancel buttons and a close icon. Each setter stores its value and, once onInitView has found the
 * views, also applies it at once; onInitView replays every stored value, so the controller may be
 * configured before or after the view is built. A confirm tap only notifies the listener. Close
 * and cancel dismiss the dialog themselves only when no cancel listener is set.
 */
package com.draradex.whitecard.wedgit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.whitecard.R

class MessageConfirmController(var context: Context) : SmartDialog.BaseCustomViewController() {

    private var cancel: TextView? = null
    private var close: View? = null
    private var blank: ImageView? = null
    private var hintMsg: TextView? = null
    private var title: TextView? = null
    private var confirm: TextView? = null

    /**
     * With these defaults the close icon shows and the cancel button is hidden, leaving confirm
     * and close.
     */
    private var closeVisible: Boolean = true
    private var cancelVisible: Boolean = false
    private var titleText = ""
    private var cancelText = ""
    private var confirmText = ""
    private var hint = ""
    private var contentView: View? = null
    private var confirmEnable = true

    var onConfirmClickListener: OnConfirmClickListener? = null
    var onCancelClickListener: OnCancelClickListener? = null
    var contentContainer: FrameLayout? = null


    interface OnConfirmClickListener {
        fun onConfirm(dialog: SmartDialog)
    }

    interface OnCancelClickListener {
        fun onCancel(dialog: SmartDialog)
    }

    override fun onCreateView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.message_comifrm_dialog, null, false)
    }

    override fun onInitView(view: View, dialog: SmartDialog) {
        cancel = view.findViewById(R.id.cancel)
        close = view.findViewById(R.id.close)
        blank = view.findViewById(R.id.blank)
        hintMsg = view.findViewById(R.id.hint_msgf)
        title = view.findViewById(R.id.title)
        confirm = view.findViewById(R.id.confirm)

        // When a cancel listener is set, the dialog stays open unless onCancel dismisses it. The
        // !! throws if the layout has no close view.
        close!!.setOnClickListener {
            onCancelClickListener?.onCancel(dialog)
            if (onCancelClickListener == null) {
                dialog.dismiss()
            }
        }
        cancel!!.setOnClickListener {
            onCancelClickListener?.onCancel(dialog)
            if (onCancelClickListener == null) {
                dialog.dismiss()
            }
        }
        // Confirm never dismisses by itself, and with no listener a tap does nothing.
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            onConfirmClickListener?.onConfirm(dialog)
        }

        contentContainer = view.findViewById(R.id.contentContainer)
        // A content view set before onInitView is attached here, now that the container exists.
        contentView?.let { setContentView(it) }
        cancelVisible(cancelVisible)
        closeVisible(closeVisible)

        titleText(titleText)
        hintMsg(hint)
        cancelText(cancelText)
        confirmText(confirmText)
        confirmEnable(confirmEnable)
    }

    /**
     * Sets the text and the listener together; the one-argument overload keeps any listener
     * already set.
     */
    fun setPositive(confirmText: String, onConfirmClickListener: OnConfirmClickListener): MessageConfirmController {
        this.confirmText = confirmText
        this.onConfirmClickListener = onConfirmClickListener
        return this;
    }

    fun setPositive(confirmText: String): MessageConfirmController {
        this.confirmText = confirmText
        return this;
    }


    /**
     * Passing a listener here means close and cancel no longer dismiss on their own.
     */
    fun setNegative(cancelText: String, onCancelClickListener: OnCancelClickListener): MessageConfirmController {
        this.cancelText = cancelText
        this.onCancelClickListener = onCancelClickListener
        return this;
    }

    fun setNegative(cancelText: String): MessageConfirmController {
        this.cancelText = cancelText
        return this;
    }

    /**
     * Before onInitView the view is only stored. After it, the container is emptied so only one
     * content view shows, and the view gets full width and wrap-content height.
     */
    fun setContentView(view: View): MessageConfirmController {
        contentView = view
        contentContainer?.let {
            it.removeAllViews()
            view.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.addView(view)
        }
        return this
    }

    fun closeVisible(visible: Boolean): MessageConfirmController {
        closeVisible = visible
        close?.visibility = if (visible) View.VISIBLE else View.GONE
        // blank stays INVISIBLE, keeping its space, while close shows, and is removed with GONE
        // when close is hidden.
        blank?.visibility = if (visible) View.INVISIBLE else View.GONE
        return this;
    }

    /**
     * The text is not checked here; a later cancelText call hides the button again if the text is
     * blank.
     */
    fun cancelVisible(visible: Boolean): MessageConfirmController {
        cancelVisible = visible
        cancel?.visibility = if (visible) View.VISIBLE else View.GONE
        return this;
    }

    fun titleText(titleText: String): MessageConfirmController {
        this.titleText = titleText
        title?.run {
            text = titleText
            // A blank title hides the title view entirely rather than leaving an empty row.
            visibility = if (titleText.isBlank()) View.GONE else View.VISIBLE
        }
        return this;
    }

    fun confirmText(confirmText: String): MessageConfirmController {
        this.confirmText = confirmText
        confirm?.text = confirmText
        return this
    }

    fun cancelText(cancelText: String): MessageConfirmController {
        this.cancelText = cancelText
        cancel?.run {
            // The button is visible only when the text is non-blank and cancelVisible is true;
            // either one failing gives GONE.
            if (!cancelText.isBlank() && cancelVisible) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            text = cancelText
        }
        return this
    }

    fun hintMsg(msg: String): MessageConfirmController {
        hint = msg
        hintMsg?.run {
            text = msg
            // As with the title, a blank message removes the hint view from the layout.
            visibility = if (msg.isBlank()) View.GONE else View.VISIBLE
        }
        return this
    }

    fun confirmEnable(enable: Boolean): MessageConfirmController {
        confirmEnable = enable
        // Disabling leaves the confirm view shown, but it ignores taps.
        confirm?.isEnabled = enable
        return this
    }
}
