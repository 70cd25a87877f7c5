package com.draradex.apparms.utils

import android.annotation.SuppressLint
import android.content.Context

object Utils {

    // 应用的 Application context，由 Application 启动时设置
    @SuppressLint("StaticFieldLeak")
    @JvmStatic
    lateinit var context: Context
}
