/*
 * Holds a rectangle as integer height, left, top and width values.
 */
package com.draradex.whitecard.model

data class Location(
        val height: Int,
        val left: Int,
        val top: Int,
        val width: Int
)
