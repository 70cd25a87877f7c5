package com.draradex.whitecard

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.draradex.apparms.utils.SecurityUtil
import com.draradex.network.HttpHelper
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.ui.LoginActivity
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.mine.AuthCodeLoginFragment
import com.draradex.whitecard.ui.mine.FindPasswordFragment
import com.draradex.whitecard.ui.mine.MineFragment
import com.draradex.whitecard.ui.mine.PasswordLoginFragment
import com.draradex.whitecard.ui.mine.RegisterFragment
import com.draradex.whitecard.ui.mine.ResetPasswordFragment
import com.draradex.whitecard.ui.viewmodel.GetUserInfoViewModel
import com.draradex.whitecard.wedgit.MulEditText

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTestBase() {

    /**
     * Taps the field's get-code button and waits until the server has recorded a code for the
     * phone. Network replies come on other threads.
     */
    private fun code(field: MulEditText, phone: String = PHONE): String {
        field.findViewById<View>(R.id.getCode).performClick()
        waitFor { server.lastCode(phone) != null }
        return server.lastCode(phone)!!
    }

    /**
     * A MulEditText keeps its text in the inner R.id.input view, so text is set there.
     */
    private fun mulEdit(view: View, id: Int, text: String) {
        view.findViewById<MulEditText>(id).findViewById<TextView>(R.id.input).text = text
    }

    /** The login page with a phone: checkExist picks the next page. */
    private fun enterPhone(phone: String): Activity {
        // The app start runs before a separate LoginActivity is launched.
        startApp()
        val login = launch(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        type(login.window.decorView, R.id.phone, phone)
        click(login.window.decorView, R.id.next)
        // checkExist is a network call, so the next page starts only after it answers.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    @Test
    fun registerNewPhoneThenLogoutAndLogInWithPassword() {
        val login = enterPhone(PHONE)
        // An unknown phone leads to the register page.
        val page = next(login)
        val register = fragmentOf(page, RegisterFragment::class.java).requireView()
        mulEdit(register, R.id.authCode, code(register.findViewById(R.id.authCode)))
        mulEdit(register, R.id.password, "12345")
        // Five characters keep login disabled. The six-character minimum is what this checks.
        assertFalse("password shorter than 6", register.findViewById<View>(R.id.login).isEnabled)
        mulEdit(register, R.id.password, PASSWORD)
        // The agreement starts ticked: one tap unticks it and disables login, and the second tap
        // ticks it again.
        click(register, R.id.userAgreementGroup)
        assertFalse("agreement not ticked", register.findViewById<View>(R.id.login).isEnabled)
        click(register, R.id.userAgreementGroup)
        click(register, R.id.login)
        waitFor { page.isFinishing }
        // The register page returns RESULT_OK to whoever started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(PHONE, LocalUser.getUser().getUserInfo()!!.phone)

        // After logout the same phone now exists on the server, so checkExist opens the password
        // login page.
        LocalUser.getUser().logoutSYNC()
        val again = next(enterPhone(PHONE))
        val password = fragmentOf(again, PasswordLoginFragment::class.java).requireView()
        mulEdit(password, R.id.password, "wrong-password")
        click(password, R.id.next)
        // A wrong password is reported by a toast, and the page stays open.
        waitFor { lastToast() == "密码错误" }
        mulEdit(password, R.id.password, PASSWORD)
        click(password, R.id.next)
        waitFor { again.isFinishing }
        assertTrue(LocalUser.getUser().isLogin)
    }

    @Test
    fun logInWithSmsCodeAndVoiceCode() {
        registerUser()
        LocalUser.getUser().logoutSYNC()
        val page = launch(uniqueIntent(AuthCodeLoginFragment::class.java, "account" to PHONE))
        val view = fragmentOf(page, AuthCodeLoginFragment::class.java).requireView()
        // The voice code group is shown only after the page has set it up, so it is awaited.
        waitFor { view.findViewById<View>(R.id.voiceAuthGroup).visibility == View.VISIBLE }
        click(view, R.id.voiceAuth)
        waitFor { server.lastCode(PHONE) != null }
        mulEdit(view, R.id.authCode, server.lastCode(PHONE)!!)
        click(view, R.id.next)
        waitFor { page.isFinishing }
        assertTrue(LocalUser.getUser().isLogin)
    }

    @Test
    fun findPasswordThenResetItFromSettings() {
        registerUser()
        val find = launch(uniqueIntent(FindPasswordFragment::class.java, "account" to PHONE))
        val view = fragmentOf(find, FindPasswordFragment::class.java).requireView()
        mulEdit(view, R.id.authCode, code(view.findViewById(R.id.authCode)))
        mulEdit(view, R.id.newPassword, "found-1")
        click(view, R.id.login)
        waitFor { find.isFinishing }
        // The server stores the MD5 of the password, never the plain text.
        assertEquals(SecurityUtil.md5Encrypt("found-1"), server.user(PHONE)!!.password)

        val reset = launch(uniqueIntent(ResetPasswordFragment::class.java, "account" to PHONE))
        val resetView = fragmentOf(reset, ResetPasswordFragment::class.java).requireView()
        mulEdit(resetView, R.id.authCode, code(resetView.findViewById(R.id.authCode)))
        mulEdit(resetView, R.id.newPassword, "reset-2")
        click(resetView, R.id.next)
        waitFor { shadowOf(reset).peekNextStartedActivity() != null }
        // After a reset, the main page is opened with main_index 1.
        assertEquals(1, shadowOf(reset).nextStartedActivity.getIntExtra("main_index", -1))
        assertEquals(SecurityUtil.md5Encrypt("reset-2"), server.user(PHONE)!!.password)
    }

    @Test
    fun mineShowsMaskedPhoneWhenLoggedIn() {
        val main = startApp()
        main.findViewById<View>(R.id.tabMine).performClick()
        val mine = fragmentOf(main, MineFragment::class.java).requireView()
        // Logged out, the nickname shows the login string.
        assertEquals(main.getString(R.string.login), mine.findViewById<TextView>(R.id.nickName).text)
        registerUser()
        val loggedIn = startApp()
        loggedIn.findViewById<View>(R.id.tabMine).performClick()
        val view = fragmentOf(loggedIn, MineFragment::class.java).requireView()
        // Logged in, the phone is masked keeping its first 3 and last 4 digits: 13800138000
        // becomes 138****8000.
        assertEquals("138****8000", view.findViewById<TextView>(R.id.nickName).text.toString())
    }

    @Test
    fun timeOutReinitsHttpAndExpiredSessionAsksForLogin() {
        registerUser()
        val main = startApp()
        val http = HttpHelper.getInstance()
        // A backend timeout makes the app replace its HttpHelper instance, so identity (!==) is
        // compared, not equality.
        server.backendTimeout = true
        GetUserInfoViewModel().authInfo()
        waitFor { HttpHelper.getInstance() !== http }
        server.backendTimeout = false

        // An expired session logs the local user out and starts LoginActivity for a result with
        // REQ_CODE_LOGIN.
        server.expireSessions(PHONE)
        GetUserInfoViewModel().authInfo()
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component!!.className)
        assertEquals(BaseActivity.REQ_CODE_LOGIN, request.requestCode)
        assertFalse(LocalUser.getUser().isLogin)
    }
}
