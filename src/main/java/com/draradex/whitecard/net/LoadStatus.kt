package com.draradex.whitecard.net

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(IDEAL, LOADING, LOAD_SUCCESS, LOAD_ERROR, NET_ERROR)
annotation class LoadStatus
