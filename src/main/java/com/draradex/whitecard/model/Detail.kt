package com.draradex.whitecard.model

/**
 * Amounts are strings; parse them before any arithmetic or comparison.
 */
data class Detail(
    val status: Int,
    val days: Int,
    val loan: String,
    val obtain:String,//到账金额
    val payment:String,//还款金额
    val repaymentDate:Long,//还款日期
    val stampTax:String,//印花税
    val bankName:String,//银行名称
    val bankNumber:String,//银行卡号
    val exceedDays:String,//超期天数
    val exceedFee:String,//超期费
    val repaymentTime:String
)
