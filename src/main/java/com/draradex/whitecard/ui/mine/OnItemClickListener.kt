/*
 * Callback contract for a list click that reports the row's position.
 */
package com.draradex.whitecard.ui.mine

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
