/*
 * Immutable record of eight device and app strings, each required since none has a default.
 */
package com.draradex.whitecard.model.local

data class UserAppInfo(
        val deviceId:String,
        val gexing:String,
        val channel:String,
        val market:String,
        val version:String,
        val brand:String,
        val type:String,
        val phoneVersion:String
        )
