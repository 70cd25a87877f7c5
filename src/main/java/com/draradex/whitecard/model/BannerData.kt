/*
 * Holds one banner record and lets the banner widget use it through the Banner interface.
 */
package com.draradex.whitecard.model

import com.draradex.apparms.widget.banner.Banner

data class BannerData(
    val agencyId: Int,
    val content: String,
    val createTime: Long,
    val id: String,
    val includeVersion: String,
    val index: Int,
    val jumpContent: String,
    val jumpType: Int,
    val operator: String,
    val scopes: List<Int>,
    val showEndTime: Long,
    val showStartTime: Long,
    val status: Int,
    val subTitle: String,
    val title: String,
    val updateTime: Long
) : Banner {

    /**
     * Returns content unchanged as the image URL; no other field is read, so title and subTitle do
     * not affect the image.
     */
    override fun getImageUrl(): String {
        return content
    }
}
