/*
 * Six non-null String fields; data-class equality compares every field together.
 */
package com.draradex.whitecard.model

data class IDCardAuthData(
    val address: String,
    val idcard: String,
    val name: String,
    val root: String,
    val sex: String,
    val validate: String
)
