/*
 * Shows one notice title at a time in the inflated switcher and rotates through the list on a
 * timer. setNoticeList replaces the list, shows a title and restarts scheduling. onTimeUp, the
 * timer callback, then calls setNoticeText again. The switcher's tag is a running counter shared
 * by these calls. Scheduling stops on detach and on touch down, and restarts on attach and on
 * touch release.
 */
package com.draradex.apparms.widget.notice

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.draradex.apparms.R
import com.draradex.apparms.utils.TimerHandler
import kotlinx.android.synthetic.main.view_notice.view.*

class NoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : FrameLayout(context, attrs, defStyleAttr), TimerHandler.TimerCallback {

    private var onNoticeClickListener: OnNoticeClickListener? = null
    private var timerHandler: TimerHandler? = null
    private var mLoopTime = 3000
    private val notices = arrayListOf<Notice>()

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NoticeView)
        val textColor = array.getColor(
            R.styleable.NoticeView_noticeTextColor,
            ContextCompat.getColor(context, R.color.textColorSecondly)
        )
        array.recycle()
        LayoutInflater.from(context).inflate(R.layout.view_notice, this, true)
        // The tag must be an Int before setNoticeText casts it, and it starts at zero so the first
        // title is shown first.
        switcher.tag = 0
        switcher.setFactory {
            TextView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                // 居中对齐
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(textColor)
            }
        }
    }

    fun setOnNoticeClickListener(l: OnNoticeClickListener) {
        onNoticeClickListener = l
    }

    // The tag is not reset here, so a new list continues from the old counter modulo its own size.
    fun setNoticeList(it: ArrayList<out Notice>) {
        switcher.clearAnimation()
        notices.clear()
        notices.addAll(it)
        setNoticeText()
        startLoop()
    }

    private fun setNoticeText() {
        if (notices.size > 0) {
            // tag 记录已展示的次数，取模得到当前位置
            val index = switcher.tag as Int
            val notice = notices[index % notices.size]
            switcher.setText(notice.noticeTitle)
            // The listener is rebuilt on each change so that a click reports the notice currently
            // shown.
            switcher.setOnClickListener {
                onNoticeClickListener?.onNoticeClick(notice)
            }
            switcher.tag = index + 1
        } else {
            switcher.setText("")
            switcher.setOnClickListener { }
        }
    }

    override fun onTimeUp(count: Int) {
        setNoticeText()
    }

    // Takes effect only at the next start, because a message already sent keeps the delay it was
    // sent with.
    fun setLoopTime(loopTime: Int) {
        mLoopTime = loopTime
    }

    /**
     * 开始轮播
     */
    fun startLoop() {
        startScheduleJobRightNow(mLoopTime, mLoopTime.toLong())
    }

    private fun startScheduleJobRightNow(what: Int, delayMillis: Long) {
        stopScheduleJob()
        // With zero or one notice there is nothing to rotate, so no message is sent and no
        // animation is set.
        if (notices.size < 2) {
            return
        }
        if (timerHandler == null) {
            timerHandler = TimerHandler(this)
        }
        timerHandler!!.sendEmptyMessageDelayed(what, delayMillis)
        switcher.setAnimateFirstView(false)
        switcher.setInAnimation(context, R.anim.enter_bottom)
        switcher.setOutAnimation(context, R.anim.leave_top)
    }

    private fun stopScheduleJob() {
        if (timerHandler != null) {
            timerHandler!!.removeCallbacksAndMessages(null)
            timerHandler!!.resetCount()
        }
        switcher.clearAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScheduleJobRightNow(mLoopTime, mLoopTime.toLong())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScheduleJob()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            // Pausing on touch down and restarting on release keeps the text still while it is
            // pressed; the restart waits a full interval.
            MotionEvent.ACTION_DOWN-> stopScheduleJob();
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE-> startScheduleJobRightNow(mLoopTime, mLoopTime.toLong())
        }
        return super.dispatchTouchEvent(ev)
    }

    interface OnNoticeClickListener{
        fun onNoticeClick(notice: Notice)
    }
}
