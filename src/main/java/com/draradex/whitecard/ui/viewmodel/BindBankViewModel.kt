/*
 * Unbinds a bank card or makes it the default, using its numeric id sent as a string. Each success
 * is signalled with true on its own LiveData.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.schedulers.Schedulers

class BindBankViewModel : BaseViewModel() {

    val unBindResult = MutableLiveData<Boolean>()
    val bindDefaultResult = MutableLiveData<Boolean>()

    fun unBind(id: Int) {
        // There is no observeOn, so onSuccess runs on the request thread, and postValue hands the
        // value to the main thread. Failures post nothing.
        HttpHelper.getInstance().getApi(Api::class.java)
                .unBind(id.toString())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        unBindResult.postValue(true)
                    }
                })
    }

    fun bindDefault(id: Int) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .bindDefault(id.toString())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        bindDefaultResult.postValue(true)
                    }
                })
    }

}
