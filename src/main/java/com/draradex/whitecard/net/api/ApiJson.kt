package com.draradex.whitecard.net.api

import com.google.gson.Gson
import com.draradex.whitecard.net.MedialType

import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class ApiJson private constructor() {

    private val mJson = JSONObject()

    fun getBody(): RequestBody {
        return RequestBody.create(MedialType.JSON_TYPE, mJson.toString())
    }

    fun getJson(): String {
        return mJson.toString()
    }

    fun put(name: String, value: Int): ApiJson {
        try {
            mJson.put(name, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun put(name: String, value: Boolean): ApiJson {
        try {
            mJson.put(name, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun put(name: String, value: Long): ApiJson {
        try {
            mJson.put(name, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun put(name: String, value: Double): ApiJson {
        try {
            mJson.put(name, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun put(name: String, value: Any): ApiJson {
        try {
            mJson.put(name, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    companion object {

        fun newInstance(): ApiJson {
            return ApiJson()
        }

        fun getBody(`object`: Any): RequestBody {
            return RequestBody.create(MedialType.JSON_TYPE, Gson().toJson(`object`))
        }

        fun getBody(json: String): RequestBody {
            return RequestBody.create(MedialType.JSON_TYPE, json)
        }

        fun getJson(`object`: Any): String {
            return Gson().toJson(`object`)
        }
    }

}
