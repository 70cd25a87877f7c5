package com.draradex.apparms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.fragment.app.Fragment

/**
 * 页面跳转：with(context | fragment, 目标页面).putExtra(..).execute(..)
 */
class Launcher private constructor(private val context: Context, private val fragment: Fragment?, cls: Class<*>) {

    private val intent = Intent(context, cls)

    fun putExtra(key: String, value: String?): Launcher = apply { intent.putExtra(key, value) }

    fun putExtra(key: String, value: Boolean): Launcher = apply { intent.putExtra(key, value) }

    fun putExtra(key: String, value: Parcelable?): Launcher = apply { intent.putExtra(key, value) }

    fun execute() {
        when {
            fragment != null -> fragment.startActivity(intent)
            context is Activity -> context.startActivity(intent)
            else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun execute(requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    fun execute(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun with(context: Context, cls: Class<*>): Launcher = Launcher(context, null, cls)

        @JvmStatic
        fun with(fragment: Fragment, cls: Class<*>): Launcher = Launcher(fragment.requireContext(), fragment, cls)
    }
}
