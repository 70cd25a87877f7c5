/*
 * Loads the user's bound bank cards into userBankCard and forwards the request's load states to
 * loadCallback from BaseViewModel, so the screen can react to each loading stage.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.BankCardList
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BankCardViewModel : BaseViewModel() {

    var userBankCard: MutableLiveData<BankCardList> = MutableLiveData()

    /**
     * Every call refetches. The LiveData is replaced only on success, so a failure keeps the last
     * list while loadCallback still receives the state.
     */
    fun getBankCardInfo() {
        HttpHelper.getInstance().getApi(Api::class.java)
                .userBankCard()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<BankCardList>() {
                    override fun onSuccess(data: BankCardList) {
                        userBankCard.postValue(data)
                    }

                    override fun postLoadState(loadState: Int) {
                        loadCallback?.loadState(loadState)
                    }
                })
    }
}
