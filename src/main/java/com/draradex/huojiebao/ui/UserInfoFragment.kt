/*
 * Shows the user-info menu, where each row either opens another screen through
 * UniqueActivity.launcher or acts in place. The nickname row opens a dialog with a text field.
 * Confirming the dialog writes the text into the row's sub-text and saves it under the NAME
 * preference. The back text does not just close this screen: it finishes every task of the app and
 * ends the process.
 */
package com.draradex.huojiebao.ui

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.draradex.apparms.widget.IconTextRow
import com.draradex.huojiebao.R
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.huojiebao.utils.PreferencesUtils

class UserInfoFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<IconTextRow>(R.id.name_info).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.real_info).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.borrow_info).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.change_pw).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.feedback).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.back_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.name_info -> showNameChooseDialog()
            R.id.real_info -> UniqueActivity.launcher(this, RealInfoFragment::class.java).execute()
            R.id.borrow_info -> UniqueActivity.launcher(this, BorrowFragment::class.java).execute()
            R.id.change_pw -> UniqueActivity.launcher(this, ChangePwFragment::class.java).execute()
            R.id.feedback -> UniqueActivity.launcher(this, FeedbackFragment::class.java).execute()
            R.id.back_tv -> {
                exitApp()
            }
        }
    }

    /**
     * appTasks and finishAndRemoveTask need API 21, hence the annotation. Each of the app's tasks
     * is removed from the recents list before the process is terminated.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun exitApp() {
        val am = context!!.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.appTasks

        for (task in tasks)
            task.finishAndRemoveTask()
        // The process is killed here, so no lifecycle callback after this point can be relied on
        // to run.
        System.exit(0)
    }


    /**
     * A new EditText is created each time the dialog opens, so the positive button reads the field
     * of the latest dialog.
     */
    lateinit var et: EditText
    private fun showNameChooseDialog() {
        et = EditText(context)
        AlertDialog.Builder(context!!)
                .setTitle("请输入昵称")
                .setView(et)
                .setPositiveButton("确定") { dialog, which ->
                    requireView().findViewById<IconTextRow>(R.id.name_info).subText = et.text
                    PreferencesUtils.putString(context, PreferencesUtils.NAME, et.text.toString())
                }
                .setNegativeButton("取消", null)
                .show()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hjb_fragment_userinfo, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }
}
