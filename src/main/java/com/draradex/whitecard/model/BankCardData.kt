/*
 * Holds six string fields describing a bank card.
 */
package com.draradex.whitecard.model

/**
 * Each field is a non-null String, so valid_date is text, not a parsed date.
 */
data class BankCardData(
        val bank_card_number: String,
        val bank_card_type: String,
        val bank_name :String,
        val bank_code :String,
        val bank_icon :String,
        val valid_date :String
)
