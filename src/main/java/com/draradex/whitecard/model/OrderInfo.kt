/*
 * Describes an order by creation time, loan amount, number and status; status is a var, so it can
 * change in place.
 */
package com.draradex.whitecard.model

data class OrderInfo(
        val createTime: Long,
        val loan: Double,
        val orderNumber: String,
        var status: Int,
        val statusName: String
){
    /**
     * Status codes 1 to 8 for comparing against status; statusName is a separate field, not
     * derived from them.
     */
    companion object{
        const val AUTHING = 1
        const val AUTH_FAIL = 2
        const val LOANING = 3
        const val LOAN_FAIL = 4
        const val LOAN_SUCCESS = 5
        const val OVERDUE = 6
        const val COMPLETE_OVERDUE = 7
        const val COMPLETE = 8
    }
}
