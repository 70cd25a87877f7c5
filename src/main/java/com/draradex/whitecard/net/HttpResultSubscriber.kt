/*
 * Base RxJava subscriber that sorts each HttpResult by its code and reports progress through
 * postLoadState, which subclasses override to drive their UI. Success goes to onSuccess, and login
 * expiry and timeout become local broadcasts of BaseActivity actions. Any other failure shows the
 * server message as a toast, and transport errors show a fixed network toast. Every handled result
 * or error ends by posting IDEAL.
 */
package com.draradex.whitecard.net

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.Utils
import com.draradex.network.HttpSubscriber
import com.draradex.whitecard.ui.base.BaseActivity

import io.reactivex.disposables.Disposable

import java.lang.reflect.ParameterizedType

abstract class HttpResultSubscriber<T> : HttpSubscriber<HttpResult<T>>() {

    override fun onSubscribe(d: Disposable) {
        postLoadState(LOADING)
    }

    override fun onNext(result: HttpResult<T>) {
        if (result.isSuccess) {
            if (result.data != null) {
                onSuccess(result.data)
            } else {
                // Success with null data instantiates the direct subclass's type argument by
                // reflection, so T must be a concrete class with a no-arg constructor; otherwise
                // the exception is swallowed and onSuccess is not called.
                val types = (javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments
                var t: T? = null
                for (type in types) try {
                    t = (type as Class<*>).newInstance() as T
                } catch (e: Exception) {
                    e.stackTrace
                }
                if (t != null) onSuccess(t)
            }
            postLoadState(LOAD_SUCCESS)
        } else {
            if (result.loginExpired()) {
                sendTokenExpiredBroadcast(result)
            } else if (result.timeOut()) {
                sendTimeOutBroadcast(result)
            } else {
                onProcessErrorHint(result)
            }
        }
        // This runs after every branch above, so the state settles to IDEAL after LOAD_SUCCESS or
        // LOAD_ERROR.
        postLoadState(IDEAL)
    }

    private fun sendTimeOutBroadcast(result: HttpResult<T>) {
        postLoadState(LOAD_ERROR)
        LocalBroadcastManager.getInstance(Utils.context).sendBroadcast(Intent(BaseActivity.TIME_OUT))
    }

    private fun sendTokenExpiredBroadcast(t: HttpResult<T>) {
        postLoadState(LOAD_ERROR)
        LocalBroadcastManager.getInstance(Utils.context).sendBroadcast(Intent(BaseActivity.ACTION_TOKEN_EXPIRED))
    }

    //所有未成功的hint展示
    protected open fun onProcessErrorHint(t: HttpResult<T>) {
        postLoadState(LOAD_ERROR)
        try {
            ToastUtil.showToast(t.msg)
        } catch (e: Exception) {
        }

    }

    //servere 或 连接 error
    override fun onError(e: Throwable) {
        super.onError(e)
        postLoadState(NET_ERROR)
        try {
            ToastUtil.showToast("网络不给力")
        } catch (e1: Exception) {
        }

        postLoadState(IDEAL)
    }

    protected abstract fun onSuccess(data: T)

    protected open fun postLoadState(@LoadStatus loadState: Int) {}
}
