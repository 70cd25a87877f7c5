package com.draradex.whitecard.ui.auth

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.apparms.widget.IconTextRow
import com.draradex.whitecard.R
import com.draradex.whitecard.model.AreaData
import com.draradex.whitecard.model.local.AuthPersonalData
import com.draradex.whitecard.model.local.ContractInfo
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.ApiJson
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AuthPersonalViewModel
import com.draradex.whitecard.utils.LocalUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 个人信息认证：学历、婚姻、职业、居住地址、两个联系人
 */
class AuthPersonalInfoFragment : UniqueActivity.UniFragment() {

    private lateinit var authPersonalViewModel: AuthPersonalViewModel
    private val authPersonalData = AuthPersonalData()
    private var localUtil: LocalUtil? = null

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_auth_personal_info, container, false)

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        authPersonalViewModel = ViewModelProviders.of(this).get(AuthPersonalViewModel::class.java)
        authPersonalViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(loadState: Int) {
                (activity as? BaseActivity)?.changeNetLoadState(loadState)
            }
        }
        authPersonalViewModel.areaData.observe(this, Observer { localUtil = it })
        authPersonalViewModel.saveSuccess.observe(this, Observer {
            if (it) {
                ToastUtil.showToast(R.string.upload_success)
                finish()
            }
        })
        choose(R.id.education, R.array.education) { authPersonalData.education = it }
        choose(R.id.marry, R.array.marriage) { authPersonalData.marry = it }
        choose(R.id.job, R.array.job) {
            authPersonalData.job = it
            authPersonalData.jobName = it
        }
        row(R.id.address).setOnClickListener { chooseAddress() }
        val watcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkSubmitEnable()
            }
        }
        for (id in EDIT_IDS) {
            requireView().findViewById<EditText>(id).addTextChangedListener(watcher)
        }
        requireView().findViewById<View>(R.id.submit).setOnClickListener { submit() }
    }

    private fun row(id: Int) = requireView().findViewById<IconTextRow>(id)

    private fun text(id: Int) = requireView().findViewById<TextView>(id).text.toString().trim()

    private fun choose(rowId: Int, arrayId: Int, onChosen: (String) -> Unit) {
        val items = resources.getStringArray(arrayId)
        row(rowId).setOnClickListener {
            AlertDialog.Builder(context).setItems(items) { dialog, which ->
                row(rowId).subText = items[which]
                onChosen(items[which])
                checkSubmitEnable()
                dialog.dismiss()
            }.show()
        }
    }

    // 省、市、区依次选择，地址存区的编号
    private fun chooseAddress() {
        val util = localUtil ?: return
        pick(util.options1Items) { p ->
            pick(util.options2Items[p]) { c ->
                pick(util.options3Items[p][c]) { d ->
                    val area = util.options3Items[p][c][d]
                    authPersonalData.address = area.id.toString()
                    row(R.id.address).subText = util.options1Items[p].name + util.options2Items[p][c].name + area.name
                    checkSubmitEnable()
                }
            }
        }
    }

    private fun pick(areas: List<AreaData>, onPicked: (Int) -> Unit) {
        if (areas.isEmpty()) return
        AlertDialog.Builder(context).setItems(areas.map { it.getPickerViewText() }.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            onPicked(which)
        }.show()
    }

    private fun checkSubmitEnable() {
        val filled = authPersonalData.education.isNotEmpty() && authPersonalData.marry.isNotEmpty() &&
                authPersonalData.job.isNotEmpty() && authPersonalData.address.isNotEmpty() &&
                EDIT_IDS.all { text(it).isNotEmpty() }
        requireView().findViewById<View>(R.id.submit).isEnabled = filled
    }

    private fun submit() {
        authPersonalData.addressTime = text(R.id.addressTime)
        authPersonalData.companyAddress = text(R.id.companyAddress)
        authPersonalData.firstContact = text(R.id.firstContact)
        authPersonalData.firstPhone = text(R.id.firstPhone)
        authPersonalData.otherContact = text(R.id.otherContact)
        authPersonalData.otherPhone = text(R.id.otherPhone)
        val contacts = listOf(
            ContractInfo(authPersonalData.firstContact, authPersonalData.firstPhone),
            ContractInfo(authPersonalData.otherContact, authPersonalData.otherPhone)
        )
        authPersonalViewModel.saveUserContact(ApiJson.getJson(contacts))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun onSuccess(data: Any) {
                    authPersonalViewModel.saveData(authPersonalData)
                }
            })
    }

    companion object {
        private val EDIT_IDS = intArrayOf(
            R.id.companyAddress, R.id.addressTime, R.id.firstContact, R.id.firstPhone, R.id.otherContact, R.id.otherPhone
        )
    }
}
