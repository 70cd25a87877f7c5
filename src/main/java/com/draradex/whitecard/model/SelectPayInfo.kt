/*
 * Refund account list with a read-only enable flag and a mutable max flag that defaults to false.
 */
package com.draradex.whitecard.model

import java.util.ArrayList

data class SelectPayInfo(
    val enable: Boolean,
	var max: Boolean = false,
    val list: ArrayList<SelectRefundAccount>
)
