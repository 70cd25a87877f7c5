package com.draradex.whitecard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment

import com.draradex.server.LoanServer
import com.draradex.whitecard.ui.base.UniqueActivity

import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app against the stand-in server on 127.0.0.1: the host setting points at it.
 */
abstract class AppTestBase {

    lateinit var server: LoanServer

    @Before
    fun startServer() {
        server = LoanServer().start()
        Preference.get().host = server.url
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    /** Runs the main looper until [condition] holds (network calls answer on other threads). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** The app's start: the launcher activity, then the page it opens. */
    fun startApp(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        return launch(next!!)
    }

    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The activity [from] started last (with or without a request code), opened. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).peekNextStartedActivity()
        assertNotNull("no activity started", intent)
        shadowOf(from).nextStartedActivity
        return launch(intent)
    }

    fun <T : Fragment> fragmentOf(activity: Activity, cls: Class<T>): T {
        waitFor { (activity as FragmentActivity).supportFragmentManager.fragments.any { cls.isInstance(it) } }
        return cls.cast((activity as FragmentActivity).supportFragmentManager.fragments.first { cls.isInstance(it) })!!
    }

    fun uniqueIntent(cls: Class<out UniqueActivity.UniFragment>, vararg extras: Pair<String, String>): Intent =
        Intent(RuntimeEnvironment.getApplication(), UniqueActivity::class.java)
            .putExtra(UniqueActivity.FRAGMENT, cls.name)
            .apply { extras.forEach { putExtra(it.first, it.second) } }

    fun type(view: View, id: Int, text: String) {
        view.findViewById<TextView>(id).text = text
    }

    fun click(view: View, id: Int) {
        val target = view.findViewById<View>(id)
        assertNotNull(target)
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}
