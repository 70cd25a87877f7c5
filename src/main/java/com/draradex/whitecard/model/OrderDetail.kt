/*
 * Pairs one Detail with a list of Progres entries for an order.
 */
package com.draradex.whitecard.model

data class OrderDetail(
        val detail: Detail,
        val progress: List<Progres>
)
