/*
 * Lazily loads the about-us configuration. Reading aboutUsConfig starts a request only while the
 * LiveData is empty, and the result arrives later through postValue.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.AboutUsInfo
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppConfigViewModel : ViewModel() {
    private val _aboutUsConfig: MutableLiveData<AboutUsInfo> = MutableLiveData()

    // Loads the config on first access
    val aboutUsConfig: MutableLiveData<AboutUsInfo>
        get() {
            // The check is on the current value, so every read before the first response lands
            // starts another request. A failed request leaves the value null, so the next read
            // retries.
            if (_aboutUsConfig.value == null) getAboutInfoConfig()
            return _aboutUsConfig
        }

    private fun getAboutInfoConfig() {
        HttpHelper.getInstance().getApi(Api::class.java)
                .getAppConfigInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<AboutUsInfo>() {
                    override fun onSuccess(data: AboutUsInfo) {
                        _aboutUsConfig.postValue(data)
                    }
                })
    }
}
