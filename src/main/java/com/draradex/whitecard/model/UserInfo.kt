/*
 * Holds a user's profile fields plus last login time and IP.
 */
package com.draradex.whitecard.model

data class UserInfo(
    val lastLoginTime: Long,
    val loginIp: String,
    val name: String,
    val phone: String,
    val sex: Int
)
