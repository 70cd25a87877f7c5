package com.draradex.whitecard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: the app's launcher under Robolectric against the stand-in server,
 * then the texts the first screen shows. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTestBase() {

    @Test
    fun start() {
        // Running with -Dvest=true starts the app with the server in vest mode.
        server.vest = System.getProperty("vest") == "true"
        val activity = startApp()
        waitFor { true }
        println("First screen: ${activity.javaClass.name}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // Hidden views and all their children are skipped, so only what the screen shows is
        // printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
