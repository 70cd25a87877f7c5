/*
 * Fetches loan details and places loan orders through the shared HttpHelper API, running each
 * request on a new thread and handling results on the main thread. loanDetail returns a separate
 * LiveData for each call, while shouldSetDefault is one field shared by all calls. borrow
 * publishes no data and passes its load states to the base class.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.LoanDetail
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.Result
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BorrowViewModel : BaseViewModel() {

    /**
     * Within this class it is only ever posted true, from loanDetail's error path, and nothing
     * here resets it.
     */
    val shouldSetDefault = MutableLiveData<Boolean>()

    /**
     * Each call makes a new LiveData, so an observer of an earlier call's result never sees later
     * calls.
     */
    fun loanDetail(loan: String = ""): MutableLiveData<Result<LoanDetail?>> {
        val loanDetailData: MutableLiveData<Result<LoanDetail?>> = MutableLiveData()
        HttpHelper.getInstance()
            .getApi(Api::class.java)
            .loanDetail(loan)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<LoanDetail>() {
                override fun onSuccess(data: LoanDetail) {
                    loanDetailData.postValue(Result.success(data))
                }

                override fun onProcessErrorHint(result: HttpResult<LoanDetail>) {
                    super.onProcessErrorHint(result)
                    // The failure is posted for every error code before the special case below, so
                    // the returned LiveData reports it even when shouldSetDefault also fires.
                    loanDetailData.postValue(Result.failure(result))
                    // this error code means a default setting has to be made first
                    if (result.code == 2440) {
                        shouldSetDefault.postValue(true)
                    }
                }
            })
        return loanDetailData
    }

    fun borrow(loan: String = "") {
        HttpHelper.getInstance()
            .getApi(Api::class.java)
            .orderLoan(loan)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun onSuccess(data: Any) {
                }

                override fun postLoadState(loadState: Int) {
                    // Load states go to the base class's proceessLoadStatus rather than to a
                    // LiveData in this class.
                    proceessLoadStatus(loadState)
                }
            })
    }

}
