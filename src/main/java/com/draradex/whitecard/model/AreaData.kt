/*
 * Tree node with id, name, parent id and an optional list of child nodes.
 */
package com.draradex.whitecard.model

import com.contrarywind.interfaces.IPickerViewData

data class AreaData(
        val id: Int,
        val name: String,
        val pid: Int,
        var children: List<AreaData>? = null
) :IPickerViewData{
    /**
     * Pickers display each node by its name.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
