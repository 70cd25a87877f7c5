package com.draradex.apparms.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 定时器：sendEmptyMessageDelayed(间隔毫秒, 首次延时) 之后每隔 what 毫秒回调一次 onTimeUp(次数)，直到移除消息
 */
class TimerHandler(private val callback: TimerCallback) : Handler(Looper.getMainLooper()) {

    private var count = 0

    override fun handleMessage(msg: Message) {
        count++
        callback.onTimeUp(count)
        if (!hasMessages(msg.what)) {
            sendEmptyMessageDelayed(msg.what, msg.what.toLong())
        }
    }

    fun resetCount() {
        count = 0
    }

    interface TimerCallback {
        fun onTimeUp(count: Int)
    }
}
