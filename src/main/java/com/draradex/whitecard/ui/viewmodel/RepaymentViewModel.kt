/*
 * Wraps four repayment Api calls. Each one is subscribed on a new thread and observed on the main
 * thread through an HttpResultSubscriber. payBankList fills the payBankList LiveData, and
 * checkOrder sets checkOrderResult. The repayment and payConfirm calls publish nothing from their
 * results, and only payConfirm reports load states. Nothing here makes one call depend on another,
 * so any ordering is left to the caller.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.SelectPayInfo
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RepaymentViewModel : BaseViewModel() {

    var payBankList = MutableLiveData<SelectPayInfo>()

    var checkOrderResult = MutableLiveData<Boolean>()

    fun payBankList() {
        HttpHelper.getInstance().getApi(Api::class.java)
                .getPayBankList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<SelectPayInfo>() {
                    override fun onSuccess(data: SelectPayInfo) {
                        // When enable is false, every account of type 1 is marked selected before
                        // posting, so observers receive the preset selection already applied; when
                        // enable is true the list is posted unchanged.
                        if (!data.enable) {
                            for (account in data.list) {
                                if (account.type == 1) {
                                    account.selected = true
                                }
                            }
                        }
                        payBankList.postValue(data)
                    }
                })
    }

    fun checkOrder(orderNumber: String, bankCardNum: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .checkOrder(orderNumber, bankCardNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        // Only success is published; checkOrderResult is never set to false here,
                        // so observers get no value from this method on failure.
                        checkOrderResult.postValue(true)
                    }
                })
    }

    fun repayment(orderNumber: String, bankCardNum: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .repaymentPay(orderNumber, bankCardNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                    }
                })
    }

    fun payConfirm(code: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .payConfirm(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    // Load states of the confirm request go to the base class's
                    // proceessLoadStatus; the other requests in this class do not override
                    // postLoadState.
                    override fun postLoadState(loadState: Int) {
                        proceessLoadStatus(loadState)
                    }

                    override fun onSuccess(data: Any) {
                    }
                })
    }
}
