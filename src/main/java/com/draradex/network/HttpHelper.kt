package com.draradex.network

import java.io.File

import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求：HttpHelper.init(Builder()...build()) 之后 getInstance().getApi(接口)，接口的 HOST 常量为 baseUrl
 */
class HttpHelper private constructor(private val client: OkHttpClient) {

    private val apis = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getApi(type: Class<T>): T = synchronized(apis) {
        apis.getOrPut(type) {
            val host = type.getField("HOST").get(null) as String
            Retrofit.Builder()
                .baseUrl(if (host.endsWith("/")) host else "$host/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(type) as Any
        } as T
    }

    class Builder {
        private var cookieJar: CookieJar? = null
        private var cacheDir: File? = null
        private val heads = LinkedHashMap<String, String>()
        private val interceptors = arrayListOf<Interceptor>()

        fun cookieJar(cookieJar: CookieJar) = apply { this.cookieJar = cookieJar }

        fun cacheDir(cacheDir: File) = apply { this.cacheDir = cacheDir }

        fun addHead(name: String, value: String) = apply { heads[name] = value }

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

        fun build(): HttpHelper {
            val builder = OkHttpClient.Builder()
            cookieJar?.let { builder.cookieJar(it) }
            cacheDir?.let { builder.cache(Cache(File(it, "http"), 10L * 1024 * 1024)) }
            builder.addInterceptor { chain ->
                val request = chain.request().newBuilder()
                for ((name, value) in heads) {
                    request.header(name, value)
                }
                chain.proceed(request.build())
            }
            interceptors.forEach { builder.addInterceptor(it) }
            return HttpHelper(builder.build())
        }
    }

    companion object {
        private var sInstance: HttpHelper? = null

        @JvmStatic
        fun init(helper: HttpHelper) {
            sInstance = helper
        }

        @JvmStatic
        fun getInstance(): HttpHelper = sInstance ?: throw IllegalStateException("HttpHelper.init() first")
    }
}
