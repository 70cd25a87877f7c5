/*
 * Wraps a server reply: code 200 is success, 211 or 214 is login expiry, and 505 is a timeout.
 */
package com.draradex.whitecard.net

data class HttpResult<T>(val code: Int, val data: T?, val msg: String) {
    val isSuccess: Boolean get() = code == 200

    fun loginExpired(): Boolean = code == 211 || code == 214

    fun timeOut(): Boolean = code == 505
}
