/*
 * Only days is numeric; loan, obtain and stampTax are kept as strings.
 */
package com.draradex.whitecard.model

data class LoanDetail(
    val bankName: String,
    val bankNumber: String,
    val days: Int,
    val loan: String,
    val obtain: String,
    val stampTax: String
)
