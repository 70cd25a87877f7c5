/*
 * Shows a grid of authentication rows: the fragment supplies the label array, the click listener
 * and an optional AuthInfo, and each bind passes all of them plus the row position to
 * GainCreditHolder. setItemName and setOnItemClickListener must be called before the list is laid
 * out, because getItemCount and onBindViewHolder read those lateinit fields.
 */
package com.draradex.whitecard.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.databinding.RowGainCreditBinding
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.ui.mine.OnItemClickListener

class GainCreditAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * One row per string, so the array length is the row count.
     */
    private lateinit var itemArray: Array<String>
    /**
     * Stays null until the fragment's first AuthInfo arrives; rows still bind in the meantime,
     * with null passed to the holder.
     */
    private var authInfo: AuthInfo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowGainCreditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GainCreditHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemArray.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates GainCreditHolder, so this check passes for every row.
        if (holder is GainCreditHolder)
            holder.bind(onItemClickListener, itemArray, authInfo, position, context)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setItemName(array: Array<String>) {
        this.itemArray = array
    }

    fun setAuthInfo(authInfo: AuthInfo?) {
        this.authInfo = authInfo
    }
}
