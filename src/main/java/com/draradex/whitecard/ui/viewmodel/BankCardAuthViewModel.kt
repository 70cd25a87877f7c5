/*
 * Handles bank-card verification: it uploads a local file for recognition, looks up the bank for a
 * card number, lists supported banks, binds a card and confirms it with a code, and saves the card
 * details. Each operation fires its own request on a new thread and reports through its own
 * LiveData: bankCardData, cardData, supportBank, bindState or saveState. bankList fetches lazily
 * on first read. Only authBankCard overrides postLoadState to reach loadCallback, and
 * getBankByBankNum signals a failed lookup by posting null.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.BankCardData
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.model.local.BankInfoAuth
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.LOAD_ERROR
import com.draradex.whitecard.net.MedialType
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.RequestBody

class BankCardAuthViewModel : BaseViewModel() {

    var bindState: MutableLiveData<Boolean> = MutableLiveData()
    var bankCardData: MutableLiveData<BankCardData> = MutableLiveData()
    var supportBank: MutableLiveData<ArrayList<SupportBank>> = MutableLiveData()
    var saveState: MutableLiveData<Boolean> = MutableLiveData()
    var cardData: MutableLiveData<SupportBank> = MutableLiveData()

    /**
     * Uploads the file at path as a multipart part and deletes the local file whether the request
     * succeeds or fails, so the caller cannot use it afterwards.
     */
    fun authBankCard(path: String) {
        val params = HashMap<String, RequestBody>()
        val file = File(path)
        // The map key holds the part name multipartFile followed by a quoted filename attribute
        // built from the file's own name, so the part carries both.
        params["multipartFile\"; filename=\"${file.name}"] = RequestBody.create(MedialType.MULTIPART_FORM_DATA, file)
        HttpHelper.getInstance().getApi(Api::class.java)
                .userBankCardAuth(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<BankCardData>() {
                    override fun onSuccess(data: BankCardData) {
                        file.delete()
                        bankCardData.postValue(data)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        file.delete()
                    }

                    // Forwards each load state to the view model's loadCallback; if none is set,
                    // the state is dropped.
                    override fun postLoadState(loadState: Int) {
                        loadCallback?.loadState(loadState)
                    }
                })
    }

    val bankList: MutableLiveData<ArrayList<SupportBank>>
        get() {
            // While the list is still empty, every read sends another request.
            if (supportBank.value == null) bankList()
            return supportBank
        }

    private fun bankList() {
        HttpHelper.getInstance().getApi(Api::class.java)
                .bankList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<ArrayList<SupportBank>>() {
                    override fun onSuccess(data: ArrayList<SupportBank>) {
                        supportBank.postValue(data)
                    }
                })
    }

    fun getBankByBankNum(bankNum: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .getBankByBankNum(bankNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<SupportBank>() {
                    override fun onSuccess(data: SupportBank) {
                        cardData.postValue(data)
                    }

                    // A failed lookup reports an error load state and clears cardData to null.
                    // Observers must treat null as a failed lookup, and no earlier bank stays
                    // showing.
                    override fun onProcessErrorHint(result: HttpResult<SupportBank>) {
                        postLoadState(LOAD_ERROR)
                        cardData.postValue(null)
                    }
                })
    }

    /**
     * This request's result is not published; bindState is set only by bindConfirm.
     */
    fun userBankCardBind(bankCardNum: String, phone: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .userBankCardBind(bankCardNum, phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<String>() {
                    override fun onSuccess(data: String) {
                    }
                })
    }

    fun bindConfirm(code: String) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .bindConfirm(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        bindState.postValue(true)
                    }
                })
    }

    /**
     * Sends the five fields of bankInfoAuth as separate arguments. saveState becomes true only on
     * success and is never set to false here.
     */
    fun saveUserBankCard(bankInfoAuth: BankInfoAuth) {
        HttpHelper.getInstance().getApi(Api::class.java)
                .saveUserBankCard(bankInfoAuth.name, bankInfoAuth.bankCode, bankInfoAuth.bankCardNum, bankInfoAuth.bankPhone, bankInfoAuth.bankName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    override fun onSuccess(data: Any) {
                        saveState.postValue(true)
                    }
                })
    }

}
