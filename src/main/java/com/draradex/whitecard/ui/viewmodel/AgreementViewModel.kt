/*
 * Fetches an agreement identified by a code from the server and exposes it through LiveData as an
 * untyped value, so the observer decides how to read it.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draradex.network.HttpHelper
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AgreementViewModel : ViewModel() {

    val agreement = MutableLiveData<Any>()

    /**
     * Each call starts a new request on a fresh thread. Only a successful response updates
     * agreement, so a failure leaves the previous value in place.
     */
    fun getAgreement(code: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .getAgreement(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        agreement.postValue(data)
                    }
                })
    }

}
