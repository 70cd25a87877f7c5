package com.draradex.whitecard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {

    @Test
    fun startOpensLoanAppOrVestFront() {
        assertTrue(startApp() is MainActivity)
        // In vest mode the app starts the LoginActivity of com.draradex.huojiebao instead of
        // MainActivity.
        server.vest = true
        assertEquals(com.draradex.huojiebao.LoginActivity::class.java, startApp().javaClass)
        // With the server down, start falls back to MainActivity.
        server.shutdown()
        assertTrue(startApp() is MainActivity)
    }
}
