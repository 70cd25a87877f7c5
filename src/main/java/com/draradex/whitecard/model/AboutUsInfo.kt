/*
 * Immutable data class holding one string field, aboutUsUrl, with generated equality.
 */
package com.draradex.whitecard.model

data class AboutUsInfo(
    val aboutUsUrl: String
)
