package com.draradex.network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class HttpSubscriber<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {}
}
