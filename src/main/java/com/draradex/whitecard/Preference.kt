package com.draradex.whitecard

import android.content.Context

import com.draradex.apparms.utils.AppInfo
import com.draradex.apparms.utils.Utils

class Preference private constructor(context: Context) {

    private val sp = context.getSharedPreferences("whitecard", Context.MODE_PRIVATE)

    // 渠道号：清单里的渠道
    val code: String
        get() = AppInfo.getMetaData(Utils.context, AppInfo.Meta.UMENG_CHANNEL)

    // 接口域名，DynamicHostInterceptor 把每个请求改到这里
    var host: String
        get() = sp.getString(HOST, "") ?: ""
        set(value) = sp.edit().putString(HOST, value).apply()

    val phone: String
        get() = sp.getString(PHONE, "") ?: ""

    fun setPhone(phone: String) {
        sp.edit().putString(PHONE, phone).apply()
    }

    var eventPopInfo: String
        get() = sp.getString(EVENT_POP_INFO, "") ?: ""
        set(value) = sp.edit().putString(EVENT_POP_INFO, value).apply()

    var checkUpdateTime: Long
        get() = sp.getLong(CHECK_UPDATE_TIME, 0)
        set(value) = sp.edit().putLong(CHECK_UPDATE_TIME, value).apply()

    fun getUserJson(): String = sp.getString(USER_JSON, "") ?: ""

    fun setUserJson(json: String) {
        sp.edit().putString(USER_JSON, json).apply()
    }

    fun setUserJsonSYNC(json: String) {
        sp.edit().putString(USER_JSON, json).commit()
    }

    companion object {
        private const val HOST = "host"
        private const val PHONE = "phone"
        private const val EVENT_POP_INFO = "event_pop_info"
        private const val CHECK_UPDATE_TIME = "check_update_time"
        private const val USER_JSON = "user_json"

        @JvmStatic
        fun get(): Preference = Preference(Utils.context)
    }
}
