package com.draradex.huojiebao.utils

import android.content.Context

/**
 * 马甲页面的本地数据，全部存在 SharedPreferences
 */
object PreferencesUtils {

    const val USERNAME = "username"
    const val PASSWORD = "password"
    const val NAME = "name"
    const val REALNAME = "realname"
    const val CARD = "card"
    const val EDUCTION = "eduction"
    const val ADDRESS = "address"

    private const val PREFERENCE_NAME = "huojiebao"

    @JvmStatic
    fun getString(context: Context?, key: String): String? =
        context?.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.getString(key, null)

    @JvmStatic
    fun putString(context: Context?, key: String, value: String) {
        context?.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString(key, value)?.apply()
    }
}
