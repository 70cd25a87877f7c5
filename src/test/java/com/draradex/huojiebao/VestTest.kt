package com.draradex.huojiebao

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.draradex.apparms.widget.IconTextRow
import com.draradex.huojiebao.base.UniqueActivity
import com.draradex.huojiebao.ui.BorrowFragment
import com.draradex.huojiebao.ui.ChangePwFragment
import com.draradex.huojiebao.ui.FeedbackFragment
import com.draradex.huojiebao.ui.RealInfoFragment
import com.draradex.huojiebao.ui.RegisterFragment
import com.draradex.huojiebao.ui.UserInfoFragment
import com.draradex.huojiebao.utils.PreferencesUtils
import com.draradex.whitecard.AppTestBase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.security.Permission

/**
 * Robolectric runs the app's activities and fragments on the JVM, so every check below runs
 * against shadows, not a device.
 */
@RunWith(RobolectricTestRunner::class)
class VestTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun userInfo(): View {
        // The "login" extra set to "1" opens the user info page; without it MainActivity sends the
        // user to LoginActivity and finishes.
        val main = launch(Intent(app, MainActivity::class.java).putExtra("login", "1"))
        return fragmentOf(main, UserInfoFragment::class.java).requireView()
    }

    /** Opens the page a row of the user info starts. */
    private fun <T : UniqueActivity.UniFragment> open(info: View, row: Int, cls: Class<T>): Pair<android.app.Activity, View> {
        // The row's click starts the page from the activity that hosts the user info view, so that
        // activity's started intents are read next.
        click(info, row)
        val page = next(info.context as android.app.Activity)
        return page to fragmentOf(page, cls).requireView()
    }

    /**
     * Stores an account in preferences, as a local registration would. Later tests expect "pw" to
     * be the current password.
     */
    private fun savedAccount() {
        PreferencesUtils.putString(app, PreferencesUtils.USERNAME, "13900001111")
        PreferencesUtils.putString(app, PreferencesUtils.PASSWORD, "pw")
    }

    @Test
    fun registerLocallyThenLogIn() {
        // With server.vest set, the app starts on LoginActivity instead of the main page.
        server.vest = true
        val login = startApp()
        assertTrue(login is LoginActivity)
        // Logging in before any account is stored is refused with a toast asking to register
        // first.
        click(login.window.decorView, R.id.login)
        assertEquals("请先注册", lastToast())
        click(login.window.decorView, R.id.register)
        val page = next(login)
        val register = fragmentOf(page, RegisterFragment::class.java).requireView()
        type(register, R.id.account, "13900001111")
        type(register, R.id.password, "pw")
        // Next is enabled only while both fields hold text. Clearing the password disables it
        // again.
        assertTrue(register.findViewById<View>(R.id.next).isEnabled)
        type(register, R.id.password, "")
        assertTrue(!register.findViewById<View>(R.id.next).isEnabled)
        type(register, R.id.password, "pw")
        click(register, R.id.next)
        assertEquals("注册成功", lastToast())
        // Registration starts MainActivity with login set to "1", the same extra userInfo() uses.
        val main = shadowOf(page).nextStartedActivity
        assertEquals("1", main.getStringExtra("login"))
        fragmentOf(launch(main), UserInfoFragment::class.java)

        val again = launch(Intent(app, LoginActivity::class.java))
        type(again.window.decorView, R.id.account, "13900001111")
        // A password that differs from the stored one is rejected with the
        // account-or-password-wrong toast.
        type(again.window.decorView, R.id.password, "wrong")
        click(again.window.decorView, R.id.login)
        assertEquals("账号或密码错误", lastToast())
        type(again.window.decorView, R.id.password, "pw")
        click(again.window.decorView, R.id.login)
        // A matching password opens MainActivity and finishes the login page, so back does not
        // return to it.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun mainWithoutLoginGoesToLogin() {
        // Without the login extra, MainActivity forwards to LoginActivity and finishes itself.
        val main = launch(Intent(app, MainActivity::class.java))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun nicknameRealInfoAndBorrowInfo() {
        savedAccount()
        val info = userInfo()
        click(info, R.id.name_info)
        // The nickname dialog may not hold an EditText under android.R.id.edit, so the decor view
        // is searched as a fallback.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<EditText>(android.R.id.edit) ?: findEdit(dialog.window!!.decorView))!!.setText("小白")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The saved name reaches preferences and the row only after posted work runs.
        settle()
        assertEquals("小白", PreferencesUtils.getString(app, PreferencesUtils.NAME))
        assertEquals("小白", info.findViewById<IconTextRow>(R.id.name_info).subText.toString())

        var (page, real) = open(info, R.id.real_info, RealInfoFragment::class.java)
        type(real, R.id.real_name, "张三")
        // A 17-digit ID number fails the format check. The 18-digit number typed later passes.
        type(real, R.id.id_card, "11010119900101123")
        click(real, R.id.eduction)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 3, 3)
        type(real, R.id.address, "北京市东城区")
        click(real, R.id.save)
        assertEquals("请按格式输入正确内容", lastToast())
        type(real, R.id.id_card, "110101199001011234")
        click(real, R.id.save)
        assertEquals("保存成功", lastToast())
        assertTrue(page.isFinishing)

        // Reopening the page shows the saved values, and the save button reads 修改 once data
        // exists.
        real = open(info, R.id.real_info, RealInfoFragment::class.java).second
        assertEquals("110101199001011234", real.findViewById<TextView>(R.id.id_card).text.toString())
        assertEquals("本科", real.findViewById<TextView>(R.id.eduction).text.toString())
        assertEquals("修改", real.findViewById<TextView>(R.id.save).text.toString())

        val borrow = open(info, R.id.borrow_info, BorrowFragment::class.java).second
        // The borrow page reads the real name saved above.
        assertEquals("借款人：张三", borrow.findViewById<TextView>(R.id.borrower).text.toString())
    }

    @Test
    fun changePasswordAndFeedback() {
        savedAccount()
        val info = userInfo()
        val (page, change) = open(info, R.id.change_pw, ChangePwFragment::class.java)
        type(change, R.id.old_pw, "bad")
        type(change, R.id.new_pw, "new-pw")
        click(change, R.id.save)
        assertEquals("原密码错误", lastToast())
        type(change, R.id.old_pw, "pw")
        click(change, R.id.save)
        // The new password replaces the stored one in preferences.
        assertEquals("new-pw", PreferencesUtils.getString(app, PreferencesUtils.PASSWORD))
        assertTrue(page.isFinishing)

        val (feedbackPage, feedback) = open(info, R.id.feedback, FeedbackFragment::class.java)
        // Submit stays disabled while the feedback text is empty.
        assertTrue(!feedback.findViewById<View>(R.id.submit).isEnabled)
        type(feedback, R.id.content, "很好")
        // The counter shows typed characters out of 100: two characters give "2/100".
        assertEquals("2/100", feedback.findViewById<TextView>(R.id.contentNum).text.toString())
        click(feedback, R.id.submit)
        assertEquals("反馈成功", lastToast())
        assertTrue(feedbackPage.isFinishing)
    }

    @Test
    fun exitEndsTheProcess() {
        savedAccount()
        val info = userInfo()
        // The previous manager is kept so the finally block can put it back for later tests.
        val before = System.getSecurityManager()
        var exitStatus: Int? = null
        // This manager turns System.exit into an exception that records the status, so the test
        // JVM keeps running.
        System.setSecurityManager(object : SecurityManager() {
            // Permission checks are left empty so only exit is intercepted while this manager is
            // installed.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit")
            }
        })
        // The SecurityException thrown for the exit is expected here and swallowed. Only the
        // recorded status matters.
        try {
            info.findViewById<View>(R.id.back_tv).performClick()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(before)
        }
        assertEquals(0, exitStatus)
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none.
     */
    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findEdit(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
