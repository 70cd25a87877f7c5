/*
 * Fetches the user's authentication info and posts it to authInfo on success. Unlike most view
 * models here, it extends ViewModel directly rather than BaseViewModel, so it inherits no
 * load-state handling from the base class.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GetUserInfoViewModel : ViewModel(){
    var authInfo = MutableLiveData<AuthInfo>()
    fun authInfo() {
        HttpHelper.getInstance()
                .getApi(Api::class.java)
                .authInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<AuthInfo>() {
                    override fun onSuccess(data: AuthInfo) {
                        authInfo.postValue(data)
                    }
                })
    }
}
