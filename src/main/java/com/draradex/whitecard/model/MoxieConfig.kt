/*
 * Carries appkey, apptoken, idcard, name, phone and userId strings as one immutable value.
 */
package com.draradex.whitecard.model

data class MoxieConfig(
        val appkey: String,
        val apptoken: String,
        val idcard: String,
        val name: String,
        val phone: String,
        val userId: String
)
