package com.draradex.apparms.utils

import java.security.MessageDigest

object SecurityUtil {

    // 小写十六进制的 md5
    @JvmStatic
    fun md5Encrypt(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
