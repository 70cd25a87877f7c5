/*
 * Fetches the supported banks lazily. Reading bankList starts a request only while supportBank has
 * no value. On success the list is sorted by its Cn2Spell first letter before posting, so banks
 * that share a letter sit next to each other, as RowSelectBankViewModel's header check expects.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.utils.Cn2Spell

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectBankViewModel : BaseViewModel() {

    var supportBank = MutableLiveData<ArrayList<SupportBank>>()

    val bankList: MutableLiveData<ArrayList<SupportBank>>
        get() {
        // A read made before the first response arrives still sees null and starts another
        // request.
        if (supportBank.value == null) {
            bankList()
        }
        return supportBank
    }

    private fun bankList() {
        HttpHelper.getInstance().getApi(Api::class.java).bankList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<ArrayList<SupportBank>>() {

                    override fun onSuccess(data: ArrayList<SupportBank>) {
                        // Only the first letter is compared, and sortWith is a stable sort, so
                        // banks that share a letter keep the order the server sent.
                        data.sortWith(Comparator { p1, p2 ->
                            Cn2Spell.getPinYinFirstLetter(p1.bankName).compareTo(Cn2Spell.getPinYinFirstLetter(p2.bankName))
                        })
                        supportBank.postValue(data)
                    }
                })
    }

}
