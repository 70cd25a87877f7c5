/*
 * Pairs a text string with a Location; equality compares both fields.
 */
package com.draradex.whitecard.model

data class Attr(
    val location: Location,
    val words: String
)
