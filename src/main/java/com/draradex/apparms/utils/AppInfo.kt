package com.draradex.apparms.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

object AppInfo {

    object Meta {
        const val UMENG_CHANNEL = "UMENG_CHANNEL"
    }

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getUserAgent(context: Context): String =
        "${context.packageName}/${getVersionName(context)} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    @JvmStatic
    fun getMetaData(context: Context, key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString() ?: ""
    }

    @JvmStatic
    fun getDeviceHardwareId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: Build.SERIAL
}
