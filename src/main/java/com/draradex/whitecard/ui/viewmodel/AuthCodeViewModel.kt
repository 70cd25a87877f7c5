/*
 * Asks the server to send a verification code to a phone number, either as a message or by voice.
 * Success is announced through a local broadcast with the action send_auth_success rather than
 * through LiveData. A screen must therefore register a receiver for that action with
 * LocalBroadcastManager to learn that the code was sent.
 */
package com.draradex.whitecard.ui.viewmodel

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draradex.apparms.utils.Utils
import com.draradex.network.HttpHelper
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthCodeViewModel : ViewModel() {
    companion object {
        const val COMMON = 0//通用验证码
        const val REGISTER = 0//注册
        const val RESET = 0//重置密码
    }

    var authCode: MutableLiveData<String> = MutableLiveData()

    /**
     * type is passed to sendMsgCode unchanged. If the request fails, no broadcast is sent.
     */
    fun requestAuthCode(phone: String, type: Int) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .sendMsgCode(phone, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        val intent = Intent("send_auth_success")
                        LocalBroadcastManager.getInstance(Utils.context).sendBroadcast(intent)
                    }
                })
    }

    /**
     * Unlike requestAuthCode, this takes no type but sends the same broadcast action on success,
     * so a receiver cannot tell which channel delivered the code.
     */
    fun requestVoiceAuthCode(phone: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .sendVoiceMsgCode(phone, 1, 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        val intent = Intent("send_auth_success")
                        LocalBroadcastManager.getInstance(Utils.context).sendBroadcast(intent)
                    }
                })
    }
}
