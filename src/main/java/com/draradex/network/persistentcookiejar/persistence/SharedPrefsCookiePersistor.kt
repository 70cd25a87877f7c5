package com.draradex.network.persistentcookiejar.persistence

import android.content.Context

import com.draradex.network.persistentcookiejar.cache.SetCookieCache

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * cookie 存在 SharedPreferences 里，clear() 全部清除
 */
class SharedPrefsCookiePersistor(context: Context) {

    private val preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, value) ->
        val url = HttpUrl.parse(key.substringBefore("|"))
        if (url == null || value !is String) null else Cookie.parse(url, value)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) {
            editor.putString(SetCookieCache.key(cookie), encode(cookie))
        }
        editor.commit()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) {
            editor.remove(SetCookieCache.key(cookie))
        }
        editor.commit()
    }

    fun clear() {
        preferences.edit().clear().commit()
    }

    private fun encode(cookie: Cookie): String {
        val text = StringBuilder(cookie.name()).append('=').append(cookie.value())
        if (cookie.persistent()) text.append("; max-age=").append((cookie.expiresAt() - System.currentTimeMillis()) / 1000)
        if (!cookie.hostOnly()) text.append("; domain=").append(cookie.domain())
        text.append("; path=").append(cookie.path())
        if (cookie.secure()) text.append("; secure")
        if (cookie.httpOnly()) text.append("; httponly")
        return text.toString()
    }
}
