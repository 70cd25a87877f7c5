/*
 * Loads the home-screen popup from the server and exposes it through homePopup. Each call to event
 * starts one request on a fresh thread, and only a successful response updates the LiveData.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.HomePopup
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EventViewModel : BaseViewModel() {
    /**
     * Declared var, so reassigning it would leave observers attached to the old instance.
     */
    var homePopup = MutableLiveData<HomePopup>()
    fun event() {
        HttpHelper.getInstance()
                .getApi(Api::class.java)
                .popup()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<HomePopup>() {
                    override fun onSuccess(data: HomePopup) {
                        homePopup.postValue(data)
                    }

                })
    }
}
