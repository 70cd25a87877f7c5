/*
 * One page of items plus its paging counters.
 */
package com.draradex.whitecard.net

data class PagingResult<T>(val data: List<T>, val pageSize: Int,
                           val resultCount: Int, val start: Int,
                           val total: Int)
