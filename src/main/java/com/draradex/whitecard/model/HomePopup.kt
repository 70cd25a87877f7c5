/*
 * Four non-null strings; data-class equality and hashing compare all four fields.
 */
package com.draradex.whitecard.model

data class HomePopup(val name: String, val code: String, val picture: String,val url: String)
