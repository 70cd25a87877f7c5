package com.draradex.whitecard

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.utils.SecurityUtil
import com.draradex.apparms.utils.TimerHandler
import com.draradex.network.HttpHelper
import com.draradex.network.persistentcookiejar.PersistentCookieJar
import com.draradex.network.persistentcookiejar.cache.SetCookieCache
import com.draradex.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.draradex.whitecard.net.api.Api
import com.draradex.whitecard.ui.WebActivity
import com.draradex.whitecard.ui.mine.FeedbackFragment
import com.draradex.whitecard.ui.mine.MineFragment

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import java.time.Duration

/**
 * Each test starts from a fresh Robolectric application, so preferences, cookies and the login
 * state from another test do not carry over.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryTest : AppTestBase() {

    @Test
    fun requestsCarryHeadersAndSignatureAndReachTheHostSetting() {
        startApp()
        settle()
        // checkExist goes through HttpHelper, so the app's headers and signature are added to the
        // request; blockingFirst waits for the answer on this thread.
        val result = HttpHelper.getInstance().getApi(Api::class.java).checkExist(PHONE).blockingFirst()
        assertEquals(200, result.code)
        val request = server.lastRequest!!
        assertEquals("official", request.getHeader("loan-channel"))
        assertEquals("android:official", request.getHeader("loan-market"))
        assertTrue(request.getHeader("User-Agent")!!.startsWith("com.draradex.whitecard/1.3"))
        // The signed string is host and path, then "?t=" and the App-Timestamp header, then a
        // fixed suffix. The phone query parameter is not part of it, so adding or reordering query
        // parameters must not change the signature.
        val signed = "127.0.0.1/api/user/user/checkExist?t=${request.getHeader("App-Timestamp")}SIGNATURE_SALT_PLACEHOLDER"
        assertEquals(SecurityUtil.md5Encrypt(signed), request.getHeader("App-Signature"))

        // A plain OkHttpClient has none of the app's interceptors. A timestamp of 1 and a
        // signature of 32 zeros must be refused, with code 403 in the body.
        val forged = OkHttpClient().newCall(
            Request.Builder().url(server.url + "api/user/user/checkExist?phone=$PHONE")
                .header("App-Timestamp", "1").header("App-Signature", "0".repeat(32)).build()
        ).execute().body()!!.string()
        // The body is the failure message, so a failed check shows what the server sent.
        assertTrue(forged, forged.contains("\"code\":403"))
    }

    @Test
    fun sessionCookieSurvivesRestartUntilCleared() {
        registerUser()
        val app = RuntimeEnvironment.getApplication()
        val url = HttpUrl.parse(server.url)!!
        // A new jar over the same SharedPreferences acts as a process restart. The cookie must
        // come from storage, not from the first jar's memory cache.
        val restarted = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app))
        assertEquals(listOf("WC_SESSION"), restarted.loadForRequest(url).map { it.name() })
        startApp()
        assertEquals(200, HttpHelper.getInstance().getApi(Api::class.java).authInfo().blockingFirst().code)

        // Clearing the persistor alone is enough. After a restart no session cookie is sent, and
        // authInfo answers 211 instead of 200.
        SharedPrefsCookiePersistor(app).clear()
        assertTrue(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app)).loadForRequest(url).isEmpty())
        startApp()
        assertEquals(211, HttpHelper.getInstance().getApi(Api::class.java).authInfo().blockingFirst().code)
    }

    @Test
    fun timerTicksEveryIntervalUntilStopped() {
        val ticks = arrayListOf<Int>()
        val timer = TimerHandler(object : TimerHandler.TimerCallback {
            override fun onTimeUp(count: Int) {
                ticks.add(count)
            }
        })
        // A delay of 0 makes the first tick happen at once. Three ticks within 2500 ms means one
        // each at 0, 1000 and 2000 ms.
        timer.sendEmptyMessageDelayed(1000, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(listOf(1, 2, 3), ticks)
        timer.removeCallbacksAndMessages(null)
        // Once the messages are removed nothing more fires. resetCount makes the next start count
        // from 1 again.
        timer.resetCount()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(3, ticks.size)
        timer.sendEmptyMessageDelayed(1000, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ticks.last())
    }

    @Test
    fun secondFastTapOnTheSameViewIsDropped() {
        val main = startApp()
        main.findViewById<View>(R.id.tabMine).performClick()
        val mine = fragmentOf(main, MineFragment::class.java).requireView()
        // Clearing first means only activities started by the two taps below are seen.
        shadowOf(main).clearNextStartedActivities()
        mine.findViewById<View>(R.id.helpCenter).performClick()
        mine.findViewById<View>(R.id.helpCenter).performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The second tap comes straight after the first and must be dropped. A tap made through
        // click() opens the page again.
        assertNull("second tap went through", shadowOf(main).nextStartedActivity)
        click(mine, R.id.helpCenter)
        assertEquals(WebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Answers the system's permission dialog; returns the actions of the other pages started meanwhile. */
    private fun answerPermissions(page: android.app.Activity, grant: Boolean): List<String?> {
        // Drains every activity started for a result. The permission request is found among them
        // by its action.
        val started = generateSequence { shadowOf(page).nextStartedActivityForResult }.toList()
        val request = started.first { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        val names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Also granting in the shadow application keeps later permission checks in step with the
        // answer given.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(page).receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
        // Idling runs the permission callback, so anything it starts is collected below, together
        // with what started before.
        shadowOf(Looper.getMainLooper()).idle()
        return started.map { it.intent.action } + generateSequence { shadowOf(page).nextStartedActivityForResult }.map { it.intent.action }
    }

    @Test
    fun permissionMethodRunsOnlyOnceGranted() {
        registerUser()
        val page = launch(uniqueIntent(FeedbackFragment::class.java))
        val images = fragmentOf(page, FeedbackFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recycleView)
        // Row 0 of the image list is the tile that adds an image. It only exists once the list has
        // laid out.
        waitFor { images.findViewHolderForAdapterPosition(0) != null }
        val add = images.findViewHolderForAdapterPosition(0)!!.itemView

        add.performClick()
        // A denial must not open the picker. It shows the need_permissions dialog instead.
        assertTrue("picker opened without permission", android.content.Intent.ACTION_GET_CONTENT !in answerPermissions(page, false))
        assertEquals(page.getString(R.string.need_permissions), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        add.performClick()
        assertTrue(android.content.Intent.ACTION_GET_CONTENT in answerPermissions(page, true))
    }
}
