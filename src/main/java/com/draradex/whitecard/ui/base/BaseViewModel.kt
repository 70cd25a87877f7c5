/*
 * Forwards load-status codes from proceessLoadStatus to an optional LoadCallback, dropping them
 * when none is set; onCleared releases the callback.
 */
package com.draradex.whitecard.ui.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    var loadCallback: LoadCallback? = null

    fun proceessLoadStatus(loadState: Int) {
        loadCallback?.loadState(loadState)
    }

    interface LoadCallback {
        fun loadState(loadState: Int)
    }

    override fun onCleared() {
        loadCallback = null
    }
}
