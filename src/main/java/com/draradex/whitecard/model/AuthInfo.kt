/*
 * Immutable record of verification state tied to a userId, with integer status codes and Long time
 * values.
 */
package com.draradex.whitecard.model

/**
 * Each channel has two integer fields, such as bankStatus and bank, and money and remainDays are
 * plain integers.
 */
data class AuthInfo(
    val agencyId: Int,
    val alipayStatus: Int,
    val bankStatus: Int,
    val createTime: Long,
    val faceStatus: Int,
    val idcardStatus: Int,
    val idcardTime: Long,
    val infoStatus: Int,
    val infoTime: Long,
    val money: Int,
    val phoneStatus: Int,
    val remainDays: Int,
    val status: Int,
    val type: Int,
    val updateTime: Long,
    val userId: Int,
    val alipay:Int,
    val bank:Int,
    val face:Int,
    val idcard:Int,
    val info:Int,
    val phone:Int
)
