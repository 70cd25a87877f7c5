/*
 * Models a notice record with timing, scope, format and style fields, and exposes it through the
 * Notice interface.
 */
package com.draradex.whitecard.model

import com.draradex.apparms.widget.notice.Notice

data class NoticeData(
        val agencyId: Int,
        val content: String,
        val createTime: Long,
        val format: Int,
        val id: String,
        val index: Int,
        val operator: String,
        val scopes: List<Int>,
        val showEndTime: Long,
        val showStartTime: Long,
        val status: Int,
        val style: String,
        val title: String,
        val type: Int,
        val updateTime: Long
) : Notice {
    /**
     * Satisfies Notice by returning title unchanged on each read.
     */
    override val noticeTitle: String
        get() = title
}
