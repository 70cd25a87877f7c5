/*
 * Process-wide uncaught-exception handler held as a lazily created singleton. init() remembers the
 * previous default handler and installs this one. On each crash, it first runs the optional ReOpen
 * hook and handles SQLiteFullException separately, then passes the exception on to the previous
 * handler.
 */
package com.draradex.whitecard.ui.base

import android.database.sqlite.SQLiteFullException

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var mDefaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null
    var reOpen: ReOpen? = null

    companion object {
        val instance: CrashHandler
            get() = CrashHandlerHolder.crashHandler
    }

    /**
     * The holder defers construction until instance is first read, and JVM class initialisation
     * creates it only once.
     */
    private object CrashHandlerHolder {
        val crashHandler = CrashHandler()
    }

    fun init() {
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        reCreateHttp()
        if(ex is SQLiteFullException) {
            showCrashHintActivity(ex)
        }
        mDefaultUncaughtExceptionHandler!!.uncaughtException(thread, ex)
    }

    private fun reCreateHttp() {
        reOpen?.reOpen()
    }

    private fun showCrashHintActivity(ex: Throwable) {
    }

    interface ReOpen {
        fun reOpen()
    }

}
