/*
 * Redirects requests to the host stored in Preference, so the server address can change at
 * runtime. When a request's host differs from that base URL's host and is not the exempt host, the
 * URL is rebuilt from the base URL plus the original path, credentials, query and fragment.
 * Otherwise the request passes through unchanged.
 */
package com.draradex.whitecard.net

import com.draradex.whitecard.Preference

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class DynamicHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val request = chain.request()
        val url = request.url()
        val host = Preference.get().host
        val baseUrl = HttpUrl.parse(host)

        var needReset: Boolean = url.host() != baseUrl?.host()
                && url.host() != "leancloud-app.api.example" //leanCloud的请求域名

        if (needReset) {
            var builder: HttpUrl.Builder? = null
            if (host.isNotEmpty()) {
                builder = baseUrl?.newBuilder()
            }
            // Falls back to the request's own scheme, host and port when the stored host is empty
            // or cannot be parsed.
            if (builder == null) {
                builder = HttpUrl.Builder().scheme(url.scheme()).host(url.host()).port(url.port())!!
            }
            for (i in 0 until url.pathSegments().size) {
                builder.addEncodedPathSegment(url.encodedPathSegments()[i])
            }
            builder.encodedPassword(url.encodedPassword())
                    .encodedUsername(url.encodedUsername())
                    .encodedQuery(url.encodedQuery())
                    .encodedFragment(url.encodedFragment())
            val finalUrl = builder.build()
            val newRequest = request.newBuilder().url(finalUrl).build()
            return chain.proceed(newRequest)
        } else {
            return chain.proceed(request)
        }
    }
}
