/*
 * Holds a recognition result; words_result maps string keys to Attr values.
 */
package com.draradex.whitecard.model

data class IDCardAuth(
    val direction: Int,
    val image_status: String,
    val log_id: Long,
    val words_result: Map<String, Attr>,
    val words_result_num: Int
)
