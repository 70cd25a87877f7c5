package com.draradex.whitecard

import android.app.Application
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.draradex.apparms.utils.Utils
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.CrashHandler

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.context = this
        CrashHandler.instance.reOpen = object : CrashHandler.ReOpen {
            // 崩溃后由前台页面重新初始化网络
            override fun reOpen() {
                LocalBroadcastManager.getInstance(this@App).sendBroadcast(Intent(BaseActivity.TIME_OUT))
            }
        }
        CrashHandler.instance.init()
    }
}
