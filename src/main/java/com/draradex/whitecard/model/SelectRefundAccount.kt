/*
 * Holds one refund account choice for a selection list, with a mutable selected flag defaulting to
 * false.
 */
package com.draradex.whitecard.model

data class SelectRefundAccount(
        val bankCardNum: String?,
        val bankName: String?,
        val title: String?,
        val bindPlatform: String,
        val icon: String,
        val requestId: String,
        val bankCardType: Int,
        val type: Int,
        val url: String,
        var selected: Boolean = false,
)
