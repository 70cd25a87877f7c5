@file:JvmName("LoadStatusKt")

package com.draradex.whitecard.net

const val IDEAL = 0

const val LOADING = 1

const val LOAD_SUCCESS = 2

const val LOAD_ERROR = 3

const val NET_ERROR = 4
