/*
 * Keeps the current user in memory and mirrors it into preferences as Gson JSON, with an empty
 * string meaning no user. getUser hands out one shared instance but overwrites its user from
 * storage, so direct changes to mUserInfo last only until the next getUser call.
 */
package com.draradex.whitecard.model.local

import android.text.TextUtils
import com.google.gson.Gson
import com.draradex.whitecard.Preference
import com.draradex.whitecard.model.UserInfo

class LocalUser(var mUserInfo: UserInfo?) {

    fun getUserInfo(): UserInfo? {
        return mUserInfo
    }

    fun setUserInfo(userInfo: UserInfo) {
        this.mUserInfo = userInfo
        // The whole object is stored as JSON, which loadFromPreference reads back.
        val userJson = Gson().toJson(mUserInfo)
        saveToPreferenceSYNC(userJson)
    }


    /**
     * Checks only the in-memory value, not preferences.
     */
    val isLogin: Boolean
        get() = mUserInfo != null


    fun logout() {
        this.mUserInfo = null
        saveToPreference("")
    }

    fun logoutSYNC() {
        this.mUserInfo = null
        saveToPreferenceSYNC("")
    }

    private fun saveToPreference(userJson: String) {
        Preference.get().setUserJson(userJson)
    }

    private fun saveToPreferenceSYNC(userJson: String) {
        Preference.get().setUserJsonSYNC(userJson)
    }


    companion object {
        private var sLocalUser: LocalUser? = null

        // Reloads the stored user from preferences on every call
        fun getUser(): LocalUser {
            if (sLocalUser == null) {
                sLocalUser = LocalUser(loadFromPreference())
            } else {
                sLocalUser!!.mUserInfo = loadFromPreference()
            }
            return sLocalUser!!
        }

        private fun loadFromPreference(): UserInfo? {
            val userJson = Preference.get().getUserJson()
            // Null and empty JSON both give null, so a logout reads back as logged out.
            return if (!TextUtils.isEmpty(userJson)) {
                Gson().fromJson(userJson, UserInfo::class.java)
            } else null
        }
    }


}
