/*
 * Adds a loan-channel header to every outgoing request, taking its value from Preference's code
 * each time a request is sent.
 */
package com.draradex.whitecard.net

import com.draradex.whitecard.Preference

import okhttp3.Interceptor
import okhttp3.Response

class ChannelCodeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val builder = chain.request().newBuilder()
        builder.addHeader("loan-channel", Preference.get().code)
        return chain.proceed(builder.build())
    }
}
