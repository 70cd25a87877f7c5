/*
 * Backs the personal-details form. It lazily loads the area list into a LocalUtil, saves contact
 * info, and saves personal data by turning an AuthPersonalData object into a field-name map.
 * Reading areaData starts the area request only while localUtil is empty. saveSuccess becomes true
 * once the save succeeds.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.AreaData
import com.draradex.whitecard.model.local.AuthPersonalData
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.utils.LocalUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthPersonalViewModel : BaseViewModel() {

    val localUtil = MutableLiveData<LocalUtil>()
    val areaData: MutableLiveData<LocalUtil>
        get() {
            if (localUtil.value == null) {
                getAddressList()
            }
            return localUtil
        }

    val saveSuccess = MutableLiveData<Boolean>()

    /**
     * There is no observeOn here, so onSuccess runs off the main thread, which is why postValue is
     * used. If a LocalUtil already exists, it is refilled in place and not posted again, so
     * observers are not told about the new data.
     */
    private fun getAddressList() {
        HttpHelper.getInstance().getApi(Api::class.java).getAddressList()
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : HttpResultSubscriber<ArrayList<AreaData>>() {
                    override fun onSuccess(data: ArrayList<AreaData>) {
                        var util = localUtil.value
                        if (util == null) {
                            util = LocalUtil()
                            util.processData(data)
                            localUtil.postValue(util)
                        } else {
                            util.processData(data)
                        }
                    }
                })
    }

    /**
     * Returns the request without subscribing or scheduling it; the caller must subscribe and
     * choose threads.
     */
    fun saveUserContact(contractInfo: String): Observable<HttpResult<Any>> {
        return HttpHelper.getInstance().getApi(Api::class.java).saveUserContact(contractInfo)
    }

    @Throws(IllegalAccessException::class)
    fun saveData(authPersonalData: AuthPersonalData) {
        val map = HashMap<String, Any>()
        val personalDataClass = authPersonalData.javaClass
        // Every declared field, private ones included after setAccessible, becomes a map entry
        // keyed by its name. For example, a field city holding x is sent as map["city"] = x.
        // Field.get can throw IllegalAccessException, which the annotation declares.
        for (mField in personalDataClass.declaredFields) {
            mField.isAccessible = true
            map[mField.name] = mField[authPersonalData]
        }
        HttpHelper.getInstance().getApi(Api::class.java)
                .personalInfoSave(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {

                    override fun onSuccess(data: Any) {
                        saveSuccess.postValue(true)
                    }
                })
    }
}
