/*
 * Runs a registration screen that saves the typed account and password to preferences and then
 * opens MainActivity. One text watcher is attached to both input fields, and it turns the next
 * button on or off after each edit. The click handler reads both fields again at the moment of the
 * click instead of caching them, so it always saves what is shown on screen.
 */
package com.draradex.huojiebao.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.draradex.apparms.Launcher
import com.draradex.apparms.TranslucentActivity
import com.draradex.apparms.utils.ToastUtil
import com.draradex.huojiebao.MainActivity
import com.draradex.huojiebao.R
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.huojiebao.utils.PreferencesUtils

class RegisterFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.next -> {
                // Both values are written as typed; the enable check trims the password, but the
                // stored password is not trimmed.
                PreferencesUtils.putString(activity!!, PreferencesUtils.USERNAME, requireView().findViewById<EditText>(R.id.account).text.toString())
                PreferencesUtils.putString(activity!!, PreferencesUtils.PASSWORD, requireView().findViewById<EditText>(R.id.password).text.toString())
                ToastUtil.showToast("注册成功")
                // MainActivity is started with the extra "login" set to "1"; this fragment does
                // not finish itself after the launch.
                Launcher.with(this@RegisterFragment, MainActivity::class.java)
                        .putExtra("login", "1")
                        .execute()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hjb_fragment_register, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Only a TranslucentActivity host gets the translucent status bar; any other host is left
        // unchanged.
        if (activity is TranslucentActivity) {
            (activity as TranslucentActivity).translucentStatusBar()
        }
        requireView().findViewById<View>(R.id.back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)

        // One shared watcher means an edit in either field re-checks the rule over both fields,
        // not just the one that changed.
        val tw = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The account must be longer than 10 characters: 11 characters passes and 10
                // fails. The password needs at least one non-whitespace character, so "   " keeps
                // the button disabled.
                val enabled = requireView().findViewById<EditText>(R.id.account).text.toString().length > 10 &&
                        requireView().findViewById<EditText>(R.id.password).text.toString().trim().isNotBlank()
                requireView().findViewById<TextView>(R.id.next).isEnabled = enabled
            }
        }
        requireView().findViewById<EditText>(R.id.account).addTextChangedListener(tw)
        requireView().findViewById<EditText>(R.id.password).addTextChangedListener(tw)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }
}
