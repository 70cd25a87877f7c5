/*
 * Handles ID card identification. auth uploads a card image with a type label and publishes the
 * recognised card data, and idCardInfoSave sends the confirmed card fields to the server. The two
 * are independent calls, each on its own new thread. auth also forwards its load states to the
 * base class's optional loadCallback.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.IDCardAuthData
import com.draradex.whitecard.model.local.IdentifyAuth
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.MedialType
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class IdentifyAuthViewModel : BaseViewModel() {
    /**
     * Receives every successful auth result, whatever type string was sent.
     */
    var frontIDCardAuth = MutableLiveData<IDCardAuthData>()
    var saveIdCardInfoState = MutableLiveData<Boolean>()

    fun auth(type: String, path: String) {
        val map: MutableMap<String, RequestBody> = HashMap()
        val file = File(path)
        // Same quote-closing key as the face upload: for a file card.jpg the part becomes
        // name="multipartFile"; filename="card.jpg".
        val partName = "multipartFile\"; filename=\"" + file.name
        val body = RequestBody.create(MedialType.MULTIPART_FORM_DATA, file)
        map.put(partName, body)
        HttpHelper.getInstance()
                .getApi(Api::class.java)
                .auth(
                        RequestBody.create(MediaType.parse("text/plain"), type),
                        map
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<IDCardAuthData>() {
                    override fun onSuccess(data: IDCardAuthData) {
                        frontIDCardAuth.postValue(data)
                    }
                    override fun postLoadState(state: Int) {
                        // Because of the safe call, the state is dropped when no loadCallback is
                        // set.
                        loadCallback?.loadState(state)
                    }
                })
    }

    fun idCardInfoSave(identifyAuth: IdentifyAuth) {
        HttpHelper.getInstance()
                .getApi(Api::class.java)
                .idCardInfoSave(
                        "idcard",
                        identifyAuth.name,
                        identifyAuth.idcardNum,
                        identifyAuth.idcardAddress,
                        identifyAuth.validation
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        // Only success is posted; on failure saveIdCardInfoState keeps its
                        // previous value.
                        saveIdCardInfoState.postValue(true)
                    }
                })
    }
}
