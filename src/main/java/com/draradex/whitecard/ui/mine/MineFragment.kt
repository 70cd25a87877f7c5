/*
 * Shows the account tab: a header with avatar and masked phone number, and a menu of entries. Most
 * entries open a fragment inside `UniqueActivity` when `LocalUser` reports a login and call
 * `login()` otherwise. The help center opens regardless of login state. The header is refreshed
 * from two hooks, `onResume` and `setUserVisibleHint`. Each asks `LoginViewModel.userInfo()` to
 * refresh when logged in, then redraws straight from `LocalUser`'s current data.
 */
package com.draradex.whitecard.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.draradex.apparms.Launcher
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.R
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.ui.BankcardFragment
import com.draradex.whitecard.ui.WebActivity
import com.draradex.whitecard.ui.base.BaseFragment
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.LoginViewModel

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment(), View.OnClickListener {
    // Assigned in `onViewCreated`. `onResume` and `setUserVisibleHint` use it only after that
    // point.
    private lateinit var loginViewModel:LoginViewModel

    @FilterFastClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mineInfo -> {
                // When already logged in, tapping the header does nothing.
                if (!LocalUser.getUser().isLogin) {
                    requestLogin()
                }
            }
            R.id.myAuth -> {
                if (LocalUser.getUser().isLogin) {
                    // The launcher hosts the given fragment class inside `UniqueActivity`, and the
                    // same pattern repeats for each entry that needs a login.
                    UniqueActivity.launcher(this, MyAuthFragment::class.java)
                        .execute()
                }else {
                    login()
                }
            }
            R.id.myOrder -> {
                if (LocalUser.getUser().isLogin) {
                    UniqueActivity.launcher(this, MyOrderFragment::class.java)
                        .execute()
                }else {
                    login()
                }
            }
            R.id.bankcard -> {
                if (LocalUser.getUser().isLogin) {
                    UniqueActivity.launcher(this, BankcardFragment::class.java).execute()
                } else {
                    login()
                }
            }
            R.id.helpCenter -> {
                // The help page is opened with a fixed URL and a localized title, and it is the
                // only entry with no login check.
                Launcher.with(this, WebActivity::class.java)
                    .putExtra("url","https://app.example/according.html")
                    .putExtra("title", getString(R.string.help_center))
                    .execute()
            }
            R.id.settings -> {
                if (LocalUser.getUser().isLogin) {
                    UniqueActivity.launcher(this, SettingsFragment::class.java).execute()
                }else {
                    login()
                }
            }
            R.id.feedback -> {
                if (LocalUser.getUser().isLogin) {
                    UniqueActivity.launcher(this, FeedbackFragment::class.java).execute()
                }else {
                    login()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every menu view shares this fragment as its listener, so `onClick` is the single place
        // that routes taps.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mineInfo.setOnClickListener(this)
        myAuth.setOnClickListener(this)
        myOrder.setOnClickListener(this)
        bankcard.setOnClickListener(this)
        helpCenter.setOnClickListener(this)
        settings.setOnClickListener(this)
        feedback.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (LocalUser.getUser().isLogin) {
            // The refresh runs alongside `setUserInfo`, which draws whatever `LocalUser` holds at
            // that moment rather than waiting for this result.
            loginViewModel.userInfo()
        }
        setUserInfo()
    }

    // Fills the header from `LocalUser` alone and never reads the view model.
    private fun setUserInfo() {
        val user = LocalUser.getUser()

        val isLogin = user.isLogin
        if (isLogin) {
            // A logged-in user must have info, or `!!` throws. The phone needs at least 4
            // characters for the slicing below: "12345678901" yields "123" and "8901".
            val phone = user.getUserInfo()!!.phone
            // Show the phone number masked, keeping the first 3 and last 4 digits
            nickName.text = getString(
                R.string.phone_trans_x,
                phone.subSequence(0, 3),
                phone.substring(phone.length - 4)

            )
            // A value of 1 gives the male avatar and 2 the female one. Any other value, 0
            // included, falls back to the default image.
            val imgId = when (user.getUserInfo()!!.sex) {
                1 -> R.drawable.ic_avatar_male
                2 -> R.drawable.ic_avatar_female
                else -> R.drawable.ic_default_avatar
            }
            avatar.setImageResource(imgId)
        } else {
            // The logged-out state resets both the text and the avatar, so a previous user's
            // details don't remain after logout.
            nickName.setText(R.string.login)
            avatar.setImageResource(R.drawable.ic_default_avatar)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes that arrive while the fragment isn't added to its activity are
        // ignored.
        if (isVisibleToUser && isAdded) {
            if (LocalUser.getUser().isLogin) {
                loginViewModel.userInfo()
            }
            setUserInfo()
        }
    }

}
