/*
 * Push message data where only isJump and createTime are non-null and every other field may be
 * null.
 */
package com.draradex.whitecard.model

data class PushModel(
    private val id: Int?,
    val agencyId: Int?,
    val classify: Int?,
    val msg: String?,
    val title: String?,
    val url: String?,
    val isJump: Int,
    val type: Int?,
    val dataId: String?,
    val userId: Int?,
    val deviceId: String?,  //可以为空
    val createTime: Long,
    val deviceIds: Set<String>?,
)
