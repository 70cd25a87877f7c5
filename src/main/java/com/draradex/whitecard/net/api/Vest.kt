package com.draradex.whitecard.net.api

import com.draradex.whitecard.model.VestConfig

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface Vest {

    companion object {
        const val HOST = "https://api.example"
    }

    @GET
    @Headers(
            "X-LC-Id:YOUR_LEANCLOUD_APP_ID",
            "X-LC-Key:YOUR_LEANCLOUD_APP_KEY",
            "Accept-Encoding: " //禁止服务器端启用GZIP
    )
    fun getVestConfig(@Url url: String): Observable<VestConfig>
}
