/*
 * Signs a user in, registers, resets a password or reloads the profile through the shared Api, and
 * reports outcomes through LiveData fields that screens observe. Login, quick login and register
 * each start a userInfo request only after the first response succeeds. They then store the
 * profile in LocalUser and the phone number in Preference before setting success to true. Requests
 * start on a new thread. Most switch back to the main thread, but checkSendVoice and userInfo
 * handle results on the worker thread, which postValue permits.
 */
package com.draradex.whitecard.ui.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draradex.network.HttpHelper
import com.draradex.whitecard.Preference
import com.draradex.whitecard.model.UserInfo
import com.draradex.whitecard.model.VoiseControl
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginViewModel : ViewModel() {
    var user = MutableLiveData<UserInfo>()
    /**
     * Shared by login, quickLogin, register and resetPass, so an observer sees true without
     * knowing which of them succeeded.
     */
    var success = MutableLiveData<Boolean>()
    var showVoice = MutableLiveData<Boolean>()

    /**
     * Starts a new request on every call and returns the same showVoice instance at once. It holds
     * no value until the response arrives, then holds true only when send equals 1.
     */
    fun checkSendVoice(): MutableLiveData<Boolean> {
        HttpHelper.getInstance().getApi(Api::class.java)
                .checkSendVoice()
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : HttpResultSubscriber<VoiseControl>() {
                    override fun onSuccess(data: VoiseControl) {
                        showVoice.postValue(data.send == 1)
                    }
                })
        return showVoice
    }

    /**
     * Sends the phone, SMS code and the two caller ids together with the device brand, model and
     * OS release.
     */
    fun quickLogin(phone: String, msgCode: String,deviceId:String,gexing:String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .quickLogin(phone, msgCode,deviceId,gexing ,Build.BRAND,Build.MODEL,Build.VERSION.RELEASE)
                .subscribeOn(Schedulers.newThread())
                .flatMap {
                    if (it.isSuccess) {
                        HttpHelper.getInstance().getApi(Api::class.java).userInfo()
                    } else {
                        // A failed first response becomes a UserInfo-typed result that keeps its
                        // code and message and has no data. The one subscriber below then sees the
                        // failure, and no profile request is made.
                        Observable.create { emitter ->
                            emitter.onNext(HttpResult<UserInfo>(it.code, null, it.msg))
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<UserInfo>() {
                    // The profile and phone are stored before success is posted, so observers
                    // reacting to true already find them saved.
                    override fun onSuccess(data: UserInfo) {
                        LocalUser.getUser().setUserInfo(data)
                        Preference.get().setPhone(phone)
                        success.postValue(true)
                    }
                })
    }

    /**
     * Same flow as quickLogin, with a password in place of the SMS code.
     */
    fun login(phone: String, userPass: String,deviceId:String,gexing:String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .login(phone, userPass,deviceId,gexing ,Build.BRAND,Build.MODEL,Build.VERSION.RELEASE)
                .subscribeOn(Schedulers.newThread())
                .flatMap {
                    if (it.isSuccess) {
                        HttpHelper.getInstance().getApi(Api::class.java).userInfo()
                    } else {
                        Observable.create { emitter ->
                            emitter.onNext(HttpResult<UserInfo>(it.code, null, it.msg))
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<UserInfo>() {
                    override fun onSuccess(data: UserInfo) {
                        LocalUser.getUser().setUserInfo(data)
                        Preference.get().setPhone(phone)
                        success.postValue(true)
                    }
                })
    }

    /**
     * Same flow again, so a successful registration counts as logged in once its profile loads.
     */
    fun register(phone: String, msgCode: String, userPass: String,deviceId:String,gexing:String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .register(phone, msgCode, userPass,deviceId,gexing,Build.BRAND,Build.MODEL,Build.VERSION.RELEASE)
                .subscribeOn(Schedulers.newThread())
                .flatMap {
                    if (it.isSuccess) {
                        HttpHelper.getInstance().getApi(Api::class.java).userInfo()
                    } else {
                        Observable.create { emitter ->
                            emitter.onNext(HttpResult<UserInfo>(it.code, null, it.msg))
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<UserInfo>() {
                    override fun onSuccess(data: UserInfo) {
                        LocalUser.getUser().setUserInfo(data)
                        Preference.get().setPhone(phone)
                        success.postValue(true)
                    }
                })
    }

    /**
     * Unlike the others, fetches no profile and only saves the phone before setting success.
     */
    fun resetPass(phone: String, msgCode: String, userPass: String,deviceId:String,gexing:String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .resetPass(phone, msgCode, userPass,deviceId,gexing,Build.BRAND,Build.MODEL,Build.VERSION.RELEASE)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        Preference.get().setPhone(phone)
                        success.postValue(true)
                    }
                })
    }

    /**
     * Refreshes LocalUser without updating any LiveData. With no observeOn, the result is stored
     * on the worker thread.
     */
    fun userInfo() {
        HttpHelper.getInstance().getApi(Api::class.java)
                .userInfo()
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : HttpResultSubscriber<UserInfo>() {
                    override fun onSuccess(data: UserInfo) {
                        LocalUser.getUser().setUserInfo(data)
                    }
                })
    }
}
