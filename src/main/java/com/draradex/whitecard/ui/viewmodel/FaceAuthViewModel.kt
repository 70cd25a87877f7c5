/*
 * Uploads a face image file as a multipart part and reports the outcome as a single boolean in
 * authResult. Success posts true, and both a server-reported error and a transport error post
 * false, so observers see the same value for either kind of failure.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.MedialType
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import okhttp3.RequestBody

class FaceAuthViewModel : BaseViewModel() {
    val authResult = MutableLiveData<Boolean>()
    fun userFaceAuth(path:String) {
        val map: MutableMap<String, RequestBody> = HashMap()
        val file = File(path)
        // The key closes the part name's quote and adds a filename parameter: for the path
        // /sdcard/face.jpg the key is file"; filename="face.jpg, which inside name="..." gives a
        // part named file carrying that filename.
        val partName= "file\"; filename=\"" +file.name
        val body = RequestBody.create(MedialType.MULTIPART_FORM_DATA, file)
        map.put(partName, body)
     HttpHelper.getInstance()
         .getApi(Api::class.java)
         .userFaceAuth(map)
         .subscribeOn(Schedulers.newThread())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(object :HttpResultSubscriber<Any>(){
             override fun onSuccess(data: Any) {
                 authResult.postValue(true)
             }

             override fun onProcessErrorHint(result: HttpResult<Any>) {
                 super.onProcessErrorHint(result)
                 authResult.postValue(false)
             }

             override fun onError(e: Throwable) {
                 super.onError(e)
                 authResult.postValue(false)
             }
         })
    }

}
