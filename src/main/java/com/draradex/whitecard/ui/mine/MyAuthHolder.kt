/*
 * Binds one auth row by wrapping the listener, item names, auth info and position in a
 * RowGainCreditViewModel, then setting the icon, the selected state and the status text colour
 * from it. executePendingBindings applies the binding at once, so the row shows correct values
 * before RecyclerView draws it.
 */
package com.draradex.whitecard.ui.mine

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draradex.whitecard.databinding.RowMyAuthBinding
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.ui.viewmodel.RowGainCreditViewModel

class MyAuthHolder(val binding: RowMyAuthBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        onItemClickListener: OnItemClickListener,
        itemArray: Array<String>,
        authInfo: AuthInfo?,
        position: Int,
        context: Context
    ) {
        val vm = RowGainCreditViewModel(onItemClickListener, itemArray, authInfo, position)
        binding.viewModel = vm
        binding.authImage.setImageResource(vm.myAuthIconRes())
        binding.authImage.isSelected = vm.success
        binding.authStatus.setTextColor(ContextCompat.getColor(context, vm.myAuthTextColor()))
        binding.executePendingBindings()
    }

}
