/*
 * Load-state codes passed to postLoadState; the source-retained IntDef lets lint flag other
 * integers.
 */
package com.draradex.whitecard.net

import androidx.annotation.IntDef

const val IDEAL = 0

const val LOADING = 1

const val LOAD_SUCCESS = 2

const val LOAD_ERROR = 3

const val NET_ERROR = 4

@Retention(AnnotationRetention.SOURCE)
@IntDef(IDEAL, LOADING, LOAD_SUCCESS, LOAD_ERROR, NET_ERROR)
annotation class LoadStatus
