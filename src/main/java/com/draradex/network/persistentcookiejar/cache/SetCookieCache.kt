package com.draradex.network.persistentcookiejar.cache

import okhttp3.Cookie

/**
 * 以 名称+域名+路径 为键的 cookie 集合，同键的新 cookie 替换旧的
 */
class SetCookieCache : Iterable<Cookie> {

    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) {
            cookies[key(cookie)] = cookie
        }
    }

    fun removeAll(old: Collection<Cookie>) {
        for (cookie in old) {
            cookies.remove(key(cookie))
        }
    }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()

    companion object {
        fun key(cookie: Cookie): String =
            (if (cookie.secure()) "https" else "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name()
    }
}
