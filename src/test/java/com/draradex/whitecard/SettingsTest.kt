package com.draradex.whitecard

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.draradex.apparms.widget.TitleBar
import com.draradex.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.draradex.whitecard.model.VersionInfo
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.ui.WebActivity
import com.draradex.whitecard.ui.mine.SettingsFragment
import com.draradex.whitecard.wedgit.dialog.UpdateVersionDialogFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView

import android.os.Environment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestBase() {

    /**
     * The dialog lives in the settings fragment's child manager under its TAG. The result is null
     * when none is shown.
     */
    private fun updateDialog(fragment: SettingsFragment) =
        fragment.childFragmentManager.findFragmentByTag(UpdateVersionDialogFragment.TAG) as UpdateVersionDialogFragment?

    @Test
    fun versionDialogOnceADayUnlessForced() {
        registerUser()
        val page = launch(uniqueIntent(SettingsFragment::class.java))
        val fragment = fragmentOf(page, SettingsFragment::class.java)
        click(fragment.requireView(), R.id.version)
        waitFor { updateDialog(fragment) != null }
        val dialog = updateDialog(fragment)!!
        // The server's version 1.4 is not forced, so the dialog can be cancelled.
        assertEquals("发现新版本 1.4", dialog.requireView().findViewById<TextView>(R.id.versionName).text)
        assertTrue(dialog.isCancelable)
        dialog.dismiss()
        // Runs the dismissal now, so the next lookup does not find the old fragment.
        fragment.childFragmentManager.executePendingTransactions()

        click(fragment.requireView(), R.id.version)
        settle()
        // A second check on the same day must show nothing.
        assertNull("asked again the same day", updateDialog(fragment))

        // A newer version whose last field is 1 still shows on the same day, and it cannot be
        // cancelled.
        server.latestVersion = VersionInfo(15, "1.5", "必须更新", "https://app.example/1.5.apk", 1)
        click(fragment.requireView(), R.id.version)
        waitFor { updateDialog(fragment) != null }
        assertFalse(updateDialog(fragment)!!.isCancelable)
    }

    @Test
    fun aboutUsOpensItsPageAndLogoutClearsTheSession() {
        registerUser()
        // The first two taps come while the backend times out. Only the tap after it recovers may
        // open a page, and exactly one.
        server.backendTimeout = true
        val page = launch(uniqueIntent(SettingsFragment::class.java))
        val view = fragmentOf(page, SettingsFragment::class.java).requireView()
        // taps while the config can't be had, then one that gets it: one page opens
        click(view, R.id.aboutUs)
        click(view, R.id.aboutUs)
        settle()
        server.backendTimeout = false
        click(view, R.id.aboutUs)
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(server.url + "/about.html", web.getStringExtra("url"))
        settle()
        assertNull(shadowOf(page).peekNextStartedActivity())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.aboutUs).visibility)

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.logout).visibility)
        click(view, R.id.logout)
        // Logout clears both the login flag and the stored cookies, then starts MainActivity and
        // finishes the settings page.
        assertFalse(LocalUser.getUser().isLogin)
        assertTrue(SharedPrefsCookiePersistor(page).loadAll().isEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun webPageShowsItsTitle() {
        startApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", "帮助中心").putExtra("url", server.url + "help.html")
        val web = launch(intent) as FragmentActivity
        // The title bar takes the "title" extra, and the WebView loads the "url" extra.
        assertEquals("帮助中心", web.findViewById<TitleBar>(R.id.titleBar).title)
        assertEquals(server.url + "help.html", shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)

        val html = launch(Intent(intent).putExtra("html", "<p>公告</p>")) as FragmentActivity
        // With an "html" extra the page loads that markup as data.
        assertNotNull(shadowOf(html.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadDataWithBaseURL)
    }

    @Test
    fun longPressOnAnImageSavesIt() {
        startApp()
        val web = launch(Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", server.url + "activity.html"))
        val webView = web.findViewById<android.webkit.WebView>(R.id.webView)
        // The hit-test result makes the long press look like one on an image at this url.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, server.url + "banner.png"))
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowView>(webView).onLongClickListener.onLongClick(webView)
        // Granted before confirming, so the save runs without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { lastToast() == "图片已保存" }
        // The image is saved under the app's external Pictures folder, named after the url's last
        // segment.
        assertTrue(File(web.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "banner.png").length() > 0)
    }
}
