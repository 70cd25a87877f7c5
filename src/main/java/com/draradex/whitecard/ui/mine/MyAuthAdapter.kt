/*
 * Adapts a list of auth item names to rows, one per entry of the names array. Each row is handed
 * to `MyAuthHolder` along with the click listener, the whole array, the shared `AuthInfo`, its
 * position and the context. The names and the listener are `lateinit`, so both setters must run
 * before the list is laid out. The setters don't notify the adapter, so the caller has to refresh
 * it after changing data.
 */
package com.draradex.whitecard.ui.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.databinding.RowMyAuthBinding
import com.draradex.whitecard.model.AuthInfo

class MyAuthAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var itemArray: Array<String>
    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * May stay null, and that null is passed through unchanged to each bound row.
     */
    private var authInfo: AuthInfo? = null

    override fun getItemCount(): Int {
        return itemArray.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            RowMyAuthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyAuthHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyAuthHolder) {
            // Rows of any other holder type are left unbound. Only `MyAuthHolder` is ever created
            // here.
            holder.bind(onItemClickListener,itemArray, authInfo, position, context)
        }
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
