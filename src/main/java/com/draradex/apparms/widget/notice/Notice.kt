/*
 * Anything shown by NoticeView supplies its display text as noticeTitle.
 */
package com.draradex.apparms.widget.notice

interface Notice {
    val noticeTitle: String
}
