/*
 * Loads a MoxieConfig from the Api on demand and keeps it in a LiveData that the config getter
 * hands out.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.MoxieConfig
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MoxieConfigViewModel:BaseViewModel(){

    private val moxieConfig = MutableLiveData<MoxieConfig>()
    /**
     * Every read while the value is still null starts another request, including repeated reads
     * before the first response lands. After that, the cached instance is returned with no network
     * call.
     */
    val config: MutableLiveData<MoxieConfig>
        get() {
        if (moxieConfig.value == null){
            moxieConfig()
        }
        return moxieConfig
    }

    private fun moxieConfig() {
        HttpHelper.getInstance().getApi(Api::class.java)
                .moxieConfig()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<MoxieConfig>(){
                    override fun onSuccess(data: MoxieConfig) {
                        moxieConfig.postValue(data)
                    }
                })
    }
}
