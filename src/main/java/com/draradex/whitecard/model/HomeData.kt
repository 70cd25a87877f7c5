/*
 * Plain value holder for home screen state; progress may be null, while loans is a mutable list
 * whose contents can change after construction.
 */
package com.draradex.whitecard.model

data class HomeData(
    val progress: List<Progres>?,
    val type: Int,
    val guest: Int,
    val amount: Int,
    val url: String,
    val orderNumber: String,
    val payment: String,
    val arrivalTime: String,
    val exceedDays: String,
    val exceedFee: String,
    val repaymentDate: Long,
    val loans: MutableList<Int>
)
