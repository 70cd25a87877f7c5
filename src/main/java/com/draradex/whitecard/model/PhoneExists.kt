/*
 * Data class holding one integer field, exist.
 */
package com.draradex.whitecard.model

data class PhoneExists(
        val exist: Int
)
