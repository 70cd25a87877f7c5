/*
 * Immutable entry pairing a title and content text with a Long time value.
 */
package com.draradex.whitecard.model

data class Progres(
        val content: String,
        val time: Long,
        val title: String
)
