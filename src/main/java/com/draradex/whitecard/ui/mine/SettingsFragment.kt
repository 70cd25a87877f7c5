/*
 * Shows the settings screen, with rows for password reset, version check, about-us and logout, and
 * reacts to clicks on them. Two fragment-scoped view models feed it through LiveData.
 * CheckVersionViewModel's versionInfo decides whether an update dialog appears.
 * AppConfigViewModel's aboutUsConfig both toggles the about-us row and supplies the page path
 * opened in WebActivity. Handlers are bound in onPostActivityCreated, which needs the view to
 * exist already.
 */
package com.draradex.whitecard.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.AppInfo
import com.draradex.apparms.utils.DateUtil
import com.draradex.apparms.widget.IconTextRow
import com.draradex.asptools.FilterFastClick
import com.draradex.network.HttpHelper
import com.draradex.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.draradex.whitecard.MainActivity
import com.draradex.whitecard.Preference
import com.draradex.whitecard.R
import com.draradex.whitecard.model.AboutUsInfo
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.HttpResultSubscriber
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.WebActivity
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AppConfigViewModel
import com.draradex.whitecard.ui.viewmodel.CheckVersionViewModel
import com.draradex.whitecard.wedgit.dialog.UpdateVersionDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingsFragment : UniqueActivity.UniFragment() ,View.OnClickListener{

    lateinit var appConfigViewModel: AppConfigViewModel
    private lateinit var checkVersionViewModel: CheckVersionViewModel
    /**
     * Kept so that a repeated about-us click removes the previous observer before adding a new
     * one; without this, each click would add an observer and one config emission would open the
     * page several times.
     */
    private var aboutUsObserver: Observer<AboutUsInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        appConfigViewModel = ViewModelProviders.of(this).get(AppConfigViewModel::class.java)
        checkVersionViewModel = ViewModelProviders.of(this).get(CheckVersionViewModel::class.java)
        requireView().findViewById<View>(R.id.resetPassword).setOnClickListener(this)
        requireView().findViewById<View>(R.id.version).setOnClickListener(this)
        requireView().findViewById<View>(R.id.aboutUs).setOnClickListener(this)
        requireView().findViewById<View>(R.id.logout).setOnClickListener(this)
        val version = requireView().findViewById<IconTextRow>(R.id.version)
        version.text = getString(R.string.version_x, AppInfo.getVersionName(context!!))
        val logout = requireView().findViewById<TextView>(R.id.logout)
        // Visibility is read once at setup, so a login state change while this screen is open is
        // not shown here.
        logout.visibility = if (LocalUser.getUser().isLogin) View.VISIBLE else View.GONE

        // Forced updates always show the dialog. Optional updates show at most once per calendar
        // day: if checkUpdateTime was stored earlier today, isToday is true and the observer
        // returns without a dialog.
        checkVersionViewModel.versionInfo.observe(this,
            Observer { versionInfo ->
                if (versionInfo.showUpdate()) {
                    if (versionInfo.isForceUpdate) {
                        UpdateVersionDialogFragment.newInstance(
                            versionInfo,
                            versionInfo.isForceUpdate
                        )
                            .show(childFragmentManager)
                    } else if (versionInfo.showUpdate()) {
                        val checkUpdateTime = Preference.get().checkUpdateTime
                        if (DateUtil.isToday(checkUpdateTime, System.currentTimeMillis())) {
                            return@Observer
                        }
                        // The time is stored before the dialog is shown, so any later emission on
                        // the same day is suppressed, whether it comes from a manual check or
                        // another screen load.
                        Preference.get().checkUpdateTime = System.currentTimeMillis()
                        UpdateVersionDialogFragment.newInstance(
                            versionInfo,
                            versionInfo.isForceUpdate
                        ).show(childFragmentManager)
                    }
                }
            })
        // Runs on every emission, so the row follows the latest config: a blank URL hides it and
        // any other value shows it.
        appConfigViewModel.aboutUsConfig.observe(this, Observer {
            if (it.aboutUsUrl.isBlank()) {
                requireView().findViewById<View>(R.id.aboutUs).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.aboutUs).visibility = View.VISIBLE
            }
        })
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    @FilterFastClick
    override fun onClick(v: View?) {
        when ((v?.id)) {
            R.id.resetPassword -> {
                if (LocalUser.getUser().isLogin) {
                    val account = Preference.get().phone
                    // Reset needs the stored phone number; if it is empty, or the user is not
                    // logged in, the click does nothing.
                    if (account.isEmpty()) {
                        return
                    }
                    UniqueActivity.launcher(this, ResetPasswordFragment::class.java)
                        .putExtra("account", account).execute()
                }

            }
            R.id.version -> {
                // The result arrives through the versionInfo observer above, so manual checks
                // follow the same once-a-day rule for optional updates.
                checkVersionViewModel.checkVersion()

            }
            R.id.aboutUs -> {
                val aboutUsConfig = appConfigViewModel.aboutUsConfig
                aboutUsObserver?.let { aboutUsConfig.removeObserver(it) }
                // A newly added LiveData observer receives the current value if one exists, so a
                // click opens the page right away when config is already loaded.
                aboutUsObserver = Observer {
                    val launcher = Launcher.with(this, WebActivity::class.java)
                    launcher.putExtra("title", getString(R.string.about_us))
                    var host = Preference.get().host
                    // Fall back to the default host when none is configured
                    if (host.isBlank()) {
                        host = "https://backend.example"
                    }
                    if (it.aboutUsUrl.isBlank()) {
                        return@Observer
                    }
                    // Host and path are joined with no separator added, so any slash between them
                    // must come from the stored values.
                    launcher.putExtra("url", host + it.aboutUsUrl)
                    launcher.execute()
                }
                aboutUsConfig.observe(this, aboutUsObserver!!)
            }
            R.id.logout -> {
                if (LocalUser.getUser().isLogin) {
                    // Local logout happens first. The server call runs in the background and its
                    // result is ignored, and cookies are cleared as soon as it is subscribed, not
                    // after it responds.
                    LocalUser.getUser().logoutSYNC()
                    HttpHelper.getInstance().getApi(Api::class.java).logout()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpResultSubscriber<Any>() {
                            override fun onError(e: Throwable) {
                            }

                            override fun onSuccess(data: Any) {
                            }

                            override fun onProcessErrorHint(result: HttpResult<Any>) {
                            }
                        })
                    SharedPrefsCookiePersistor(context!!).clear()

                }
                // Runs whether or not a user was logged in, so this screen is always replaced by
                // MainActivity.
                startActivity(Intent(context, MainActivity::class.java))
                finish()
            }


        }
    }

}
