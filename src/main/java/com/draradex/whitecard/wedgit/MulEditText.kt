package com.draradex.whitecard.wedgit

import android.content.Context
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.draradex.whitecard.R

/**
 * 验证码或密码输入框：android:inputType 为密码时是密码框，否则带“获取验证码”按钮和 60 秒倒计时
 */
class MulEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val input: EditText
    private val getCode: TextView
    private var onGetAuthCodeListener: OnGetAuthCodeListener? = null
    private var sameCallBack: SameCallBack? = null
    private var timer: CountDownTimer? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_mul_edit_text, this, true)
        input = findViewById(R.id.input)
        getCode = findViewById(R.id.getCode)
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.inputType))
        // With no inputType attribute the field is numeric and shows the code button.
        val inputType = array.getInt(0, InputType.TYPE_CLASS_NUMBER)
        array.recycle()
        // Only the variation bits are compared. textPassword (0x81) masks to 0x80 and matches,
        // while textVisiblePassword (0x91, masked 0x90) does not.
        val password = inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.inputType = if (password) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_NUMBER
        input.setHint(if (password) R.string.input_password else R.string.input_auth_code)
        getCode.visibility = if (password) View.GONE else View.VISIBLE
        getCode.setOnClickListener { requestAuthCode(TYPE_SMS) }
    }

    /**
     * Trimmed, so leading or trailing spaces never reach callers.
     */
    val text: String
        get() = input.text.toString().trim()

    fun addTextChangeListener(watcher: TextWatcher) {
        input.addTextChangedListener(watcher)
    }

    fun setOnGetAuthCodeListener(l: OnGetAuthCodeListener) {
        onGetAuthCodeListener = l
    }

    fun setSameCallBack(callBack: SameCallBack) {
        sameCallBack = callBack
    }

    // 语音验证码
    fun getAudioAuthCode() {
        requestAuthCode(TYPE_VOICE)
    }

    private fun requestAuthCode(type: Int) {
        // A running countdown blocks repeat requests, SMS and voice alike.
        if (timer != null) return
        // The countdown starts only when the listener returns true. With no listener set, nothing
        // happens.
        if (onGetAuthCodeListener?.onGetAuthClick(type) == true) {
            startCountDown()
            sameCallBack?.onSendAuthCode()
        }
    }

    private fun startCountDown() {
        getCode.isEnabled = false
        timer = object : CountDownTimer(COUNT_DOWN, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, rounded down. For example, 59,400 ms shows 59.
                getCode.text = context.getString(R.string.auth_code_countdown_x, (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                // Cleared so the next click can start a new countdown.
                timer = null
                getCode.isEnabled = true
                getCode.setText(R.string.get_auth_code)
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detached view stops counting and resets the button, so after reattaching it can
        // request again at once.
        timer?.cancel()
        timer = null
        getCode.isEnabled = true
        getCode.setText(R.string.get_auth_code)
    }

    interface OnGetAuthCodeListener {
        // type 1 短信，2 语音；返回 true 表示已发出请求，开始倒计时
        fun onGetAuthClick(type: Int): Boolean
    }

    interface SameCallBack {
        // 验证码已请求，倒计时开始
        fun onSendAuthCode()
    }

    companion object {
        const val TYPE_SMS = 1
        const val TYPE_VOICE = 2
        private const val COUNT_DOWN = 60_000L
    }
}
