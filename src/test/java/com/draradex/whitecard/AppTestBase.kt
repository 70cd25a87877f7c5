package com.draradex.whitecard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment

import com.draradex.apparms.utils.SecurityUtil
import com.draradex.asptools.ClickFilterHook
import com.draradex.server.LoanServer
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.AuthCodeViewModel
import com.draradex.whitecard.ui.viewmodel.LoginViewModel

import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.time.Duration

/**
 * Runs the app against the stand-in server on 127.0.0.1: the host setting points at it.
 */
abstract class AppTestBase {

    /**
     * A new server per test, so users, codes and orders never carry over.
     */
    lateinit var server: LoanServer

    @Before
    fun startServer() {
        // a tap in an earlier test must not count as this test's first tap's twin
        val hook = ClickFilterHook::class.java.getMethod("aspectOf").invoke(null)
        // The hook is the aspect's singleton, and the private field is reset through reflection.
        ClickFilterHook::class.java.getDeclaredField("mLastClickViewId").apply { isAccessible = true }.setInt(hook, 0)
        // The host must point at the server before any activity starts, or the first requests go
        // elsewhere.
        server = LoanServer().start()
        Preference.get().host = server.url
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    /** Runs the main looper until [condition] holds (network calls answer on other threads). */
    fun waitFor(condition: () -> Boolean) {
        // A 10-second limit, after which the check fails with the last toast in the message.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Callbacks posted from network threads run only when the main looper is idled here.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out (last toast: ${lastToast()})" }
            // The short sleep gives other threads time to deliver their answers.
            Thread.sleep(10)
        }
    }

    /** Lets calls in flight answer, for checks that something did not happen. */
    fun settle() {
        // Thirty rounds of about 10 ms each, so roughly 300 ms for stray calls to finish.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The app's start: the launcher activity, then the page it opens. */
    fun startApp(): Activity {
        // setup() drives the activity through create, start and resume.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return next(splash)
    }

    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The next activity started (with or without a request code), opened. */
    fun next(from: Activity): Activity {
        // nextStartedActivity consumes the start, and the for-result queue is kept apart.
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no activity started", intent)
        // A matching for-result entry is consumed too, so a later for-result check does not see
        // this start again.
        shadowOf(from).peekNextStartedActivityForResult()?.takeIf { it.intent.filterEquals(intent) }
            ?.let { shadowOf(from).nextStartedActivityForResult }
        return launch(intent)
    }

    fun <T : Fragment> fragmentOf(activity: Activity, cls: Class<T>): T {
        // Fragments may be added after setup, so this waits until one of the class is present.
        waitFor { (activity as FragmentActivity).supportFragmentManager.fragments.any { cls.isInstance(it) } }
        return cls.cast((activity as FragmentActivity).supportFragmentManager.fragments.first { cls.isInstance(it) })!!
    }

    /**
     * UniqueActivity hosts the fragment named by the FRAGMENT extra. Other extras are passed as
     * strings.
     */
    fun uniqueIntent(cls: Class<out UniqueActivity.UniFragment>, vararg extras: Pair<String, String>): Intent =
        Intent(RuntimeEnvironment.getApplication(), UniqueActivity::class.java)
            .putExtra(UniqueActivity.FRAGMENT, cls.name)
            .apply { extras.forEach { putExtra(it.first, it.second) } }

    /** The row of [list] at [position], once laid out. */
    fun row(list: RecyclerView, position: Int): View {
        // A holder exists only after the list lays out that position.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun type(view: View, id: Int, text: String) {
        // Sets the text directly. Text watchers still fire, so enabled states update.
        view.findViewById<TextView>(id).text = text
    }

    /** A tap a second after the last one (@FilterFastClick drops a second tap on the same view inside its interval). */
    fun click(view: View, id: Int) {
        val target = view.findViewById<View>(id)
        assertNotNull(target)
        // Advancing the looper clock by 1100 ms puts each tap past the one-second interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        target.performClick()
        // Runs work the tap posted, so its effects are visible on return.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A user registered through the app's own view models, logged in. */
    fun registerUser(phone: String = PHONE, password: String = PASSWORD) {
        startApp()
        AuthCodeViewModel().requestAuthCode(phone, AuthCodeViewModel.REGISTER)
        waitFor { server.lastCode(phone) != null }
        // The password goes to the server as MD5, matching what the app sends. The device and
        // client values are fixed.
        LoginViewModel().register(phone, server.lastCode(phone)!!, SecurityUtil.md5Encrypt(password), "device", "client")
        waitFor { LocalUser.getUser().isLogin }
    }

    /** Every credit step passed and a default card bound, as the server would have it after the auth screens. */
    fun authorize(phone: String = PHONE): LoanServer.User {
        val user = server.user(phone)!!
        // Every step is PASSED, so the home page treats the user as fully authorized.
        user.steps.fill(LoanServer.PASSED)
        user.name = "张三"
        // Card 900 is both bound and the default, so borrowing does not detour to the bank card
        // page.
        user.cards.add(LoanServer.Card(900, "张三", "ICBC", "中国工商银行", CARD, phone, bound = true))
        user.defaultCardId = 900
        return user
    }

    companion object {
        const val PHONE = "13800138000"
        const val PASSWORD = "secret1"
        const val CARD = "6222020200112233445"
    }

    /**
     * Null when no toast has been shown.
     */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}
