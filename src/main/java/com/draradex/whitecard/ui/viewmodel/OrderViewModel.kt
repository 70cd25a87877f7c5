/*
 * Loads order records one page at a time from the Api on a new thread and publishes each page
 * through the orderList LiveData, while load-state changes go to the base class's loadCallback.
 * The page counter is state shared between calls. It advances only after a non-empty page, so
 * repeated calls walk forward through the pages and keep re-requesting the same page once the
 * server returns an empty list.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.PagingResult
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderViewModel : BaseViewModel() {

    /**
     * Zero-based page sent to orderList; e.g. a first call requests page 0 with size 20, and a
     * non-empty result makes the next call request page 1.
     */
    var page = 0
    var pageSize = 20

    var orderList = MutableLiveData<PagingResult<OrderInfo>>()

    fun orderList() {
        HttpHelper.getInstance().getApi(Api::class.java).orderList(page, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<PagingResult<OrderInfo>>() {

                    override fun onSuccess(data: PagingResult<OrderInfo>) {
                        orderList.postValue(data)
                        // An empty page leaves page unchanged, so the next call asks for the same
                        // page again.
                        if (data.data.isNotEmpty()) {
                            ++page
                        }
                    }

                    override fun postLoadState(loadState: Int) {
                        loadCallback?.loadState(loadState)
                    }
                })
    }
}
