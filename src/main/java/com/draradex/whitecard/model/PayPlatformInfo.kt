/*
 * Immutable record of a payment platform with its pay type, status and two timestamps.
 */
package com.draradex.whitecard.model

data class PayPlatformInfo(
        val code: String,
        val createTime: Long,
        val id: Int,
        val name: String,
        val payType: String,
        val status: Int,
        val updateTime: Long
)
