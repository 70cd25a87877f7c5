/*
 * Signs each request with a millisecond timestamp and an MD5 digest that binds host, path and
 * timestamp to a fixed salt, sent as App-Timestamp and App-Signature headers.
 */
package com.draradex.whitecard.net

import com.draradex.apparms.utils.SecurityUtil

import okhttp3.Interceptor
import okhttp3.Response

class SignatureInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val request = chain.request()
        val builder = request.newBuilder()

        val url = request.url()
        val t = System.currentTimeMillis().toString()
        val stringBuilder = StringBuilder()
        pathSegmentsToString(stringBuilder, url.pathSegments())

        // The query string is left out. For host h, path /a/b and t=1700, the input is
        // h/a/b?t=1700 followed by the salt.
        val s = (url.host() + stringBuilder + "?t=" + t
                + "SIGNATURE_SALT_PLACEHOLDER")

        builder.addHeader("App-Timestamp", t)
        builder.addHeader("App-Signature", SecurityUtil.md5Encrypt(s))

        return chain.proceed(builder.build())
    }

    private fun pathSegmentsToString(out: StringBuilder, pathSegments: List<String>) {
        for (i in 0 until pathSegments.size) {
            out.append('/')
            out.append(pathSegments[i])
        }
    }
}
