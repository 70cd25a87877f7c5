package com.draradex.whitecard.model

import com.draradex.apparms.utils.Utils

import java.io.Serializable

data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val content: String,
    val url: String,
    val force: Int
) : Serializable {

    val isForceUpdate: Boolean
        get() = force == 1

    // 服务端版本高于当前安装的版本才提示更新
    fun showUpdate(): Boolean {
        val context = Utils.context
        @Suppress("DEPRECATION")
        return versionCode > context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
