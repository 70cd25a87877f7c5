/*
 * Hosts an item-selection layout with a title, a RecyclerView list, a close view and a confirm
 * button inside a SmartDialog. Hint text, confirm text and the adapter are kept in fields, and
 * onInitView applies them once it has found the views. Setters called later also write straight to
 * the views, so configuration can come before or after the view is built. A confirm tap only calls
 * the listener and leaves dismissing to it.
 */
package com.draradex.whitecard.wedgit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.whitecard.R

class ItemSelectController(private val mContext: Context) : SmartDialog.BaseCustomViewController() {

    private var mRecycleView: RecyclerView? = null
    private var mSelectHint: TextView? = null
    private var mHintText: String? = null
    private var confirm: TextView? = null
    private var confirmText: String? = null
    private var onConfirmClickListener: OnConfirmClickListener? = null
    private var mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    interface OnConfirmClickListener {
        fun onConfirm(dialog: SmartDialog)
    }

    fun setOnConfirmClickListener(l: OnConfirmClickListener) {
        this.onConfirmClickListener = l
    }

    override fun onCreateView(): View {
        return LayoutInflater.from(mContext)
            .inflate(R.layout.view_bottom_item_select, null)
            .apply {
                // Inflating with no parent leaves the root without layout params, so MATCH_PARENT
                // on both sides is set here explicitly.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
    }

    override fun onInitView(view: View, dialog: SmartDialog) {

        mRecycleView = view.findViewById(R.id.recyclerView)
        mRecycleView?.layoutManager = LinearLayoutManager(mContext)
        mSelectHint = view.findViewById(R.id.title)

        view.findViewById<View>(R.id.close)
            .setOnClickListener {
                dialog.dismiss()
            }
        // The safe call allows a layout without a confirm view; the confirm text is then stored
        // but never shown.
        confirm = view.findViewById<TextView>(R.id.confirm)
            ?.apply {
                setOnClickListener {
                    onConfirmClickListener?.onConfirm(dialog)
                }
            }
        // These lines apply values set before the views existed; without them an adapter or text
        // given early would be lost.
        mRecycleView?.adapter = mAdapter
        setHintText(mHintText)
        setConfirmText(confirmText)
    }

    /**
     * Returns this so calls can be chained; a null hint clears the title text.
     */
    fun setHintText(hintText: String?): ItemSelectController {
        this.mHintText = hintText
        mSelectHint?.text = hintText
        return this
    }

    fun setConfirmText(confirmText: String?): ItemSelectController {
        this.confirmText = confirmText
        confirm?.text = confirmText
        return this
    }

    /**
     * Unlike the text setters this returns Unit, so it cannot end a chain.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        this.mAdapter = adapter
        mRecycleView?.adapter = adapter
    }
}
