/*
 * Exposes a name LiveData whose getter calls getData each time it is read while the value is still
 * null.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    private val currentName: MutableLiveData<String> = MutableLiveData()

    val name: MutableLiveData<String>
        get() {
            if (currentName.value == null) {

                getData()
            }
            return currentName
        }

    fun getData() {

    }
}
