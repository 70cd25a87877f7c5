/*
 * Asks the server for the forced-version information and publishes it to versionInfo for
 * observers. Only successful responses reach the LiveData; errors are left to
 * HttpResultSubscriber's default handling.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.VersionInfo
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheckVersionViewModel : BaseViewModel() {
    val versionInfo = MutableLiveData<VersionInfo>()

     fun checkVersion() {
        HttpHelper.getInstance()
            .getApi(Api::class.java)
            .queryForceVersion()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<VersionInfo>() {
                // postValue hands the value to the main thread; if several arrive before dispatch,
                // observers get only the latest.
                override fun onSuccess(data: VersionInfo) {
                    versionInfo.postValue(data)
                }

            })
    }

}
