/*
 * Loads one order's details by order number and publishes them through orderDetail.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.OrderDetail
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderDetailViewModel : BaseViewModel(){
    val orderDetail = MutableLiveData<OrderDetail>()

    /**
     * Each successful call replaces the value, so calling again with another number switches what
     * observers see.
     */
    fun getOrderDetail(orderNum:String){
        HttpHelper.getInstance().getApi(Api::class.java)
                .orderDetail(orderNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<OrderDetail>(){
                    override fun onSuccess(data: OrderDetail) {
                        orderDetail.postValue(data)
                    }

                    // Hands the subscriber's load-state changes to the base class through
                    // proceessLoadStatus, so this request reports loading through the shared
                    // BaseViewModel path.
                    override fun postLoadState(loadState: Int) {
                        proceessLoadStatus(loadState)
                    }
                })
    }

}
