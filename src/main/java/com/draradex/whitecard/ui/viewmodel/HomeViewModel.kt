/*
 * Loads the three parts of the home screen (banners, news notices and the main home data), each
 * through its own request and LiveData. The three methods share no state and can be called in any
 * order. Each request runs on a new thread, and each LiveData changes only on success, so it keeps
 * its previous value when a request fails.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.BannerData
import com.draradex.whitecard.model.HomeData
import com.draradex.whitecard.model.NoticeData
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeViewModel : ViewModel() {
    /**
     * Holds the whole list as received, so an empty list from the server is posted as it is.
     */
    val bannerList = MutableLiveData<ArrayList<BannerData>>()
    val newsList = MutableLiveData<ArrayList<NoticeData>>()
    val homeData = MutableLiveData<HomeData>()

    fun findBannerList() {
        HttpHelper.getInstance()
                .getApi(Api::class.java)
                .findBannerList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<ArrayList<BannerData>>() {
                    override fun onSuccess(data: ArrayList<BannerData>) {
                        bannerList.postValue(data)
                    }
                })
    }

    fun findNewsList() {
        HttpHelper.getInstance()
                .getApi(Api::class.java)
                .findNewsList("1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<ArrayList<NoticeData>>() {
                    override fun onSuccess(data: ArrayList<NoticeData>) {
                        newsList.postValue(data)
                    }
                })
    }

    fun getData() {
        HttpHelper.getInstance()
                .getApi(Api::class.java)
                .home()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<HomeData>() {
                    override fun onSuccess(data: HomeData) {
                        // The qualifier names the view model's field from inside the anonymous
                        // subscriber.
                        this@HomeViewModel.homeData.postValue(data)
                    }
                })
    }
}
