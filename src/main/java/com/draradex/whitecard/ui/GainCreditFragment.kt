/*
 * Shows the user's credit amount and a two-column grid of authentication tasks, and starts the
 * flow for whichever task is tapped. onPostActivityCreated wires the adapter, requests AuthInfo
 * and observes it. Each update refreshes the adapter, the amount text, the stored status and the
 * borrow button. While resumed and logged in, a TimerHandler drives onTimeUp, which refetches
 * AuthInfo every third count and stops once status is 1; onPause stops it. Carrier and taobao taps
 * wait for a MoxieConfig, then open MoxieUtil with a filled MxParam and the callback below.
 */
package com.draradex.whitecard.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.moxie.client.manager.MoxieCallBack
import com.moxie.client.manager.MoxieCallBackData
import com.moxie.client.manager.MoxieContext
import com.moxie.client.model.MxParam
import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.Display
import com.draradex.apparms.utils.TimerHandler
import com.draradex.whitecard.MainActivity
import com.draradex.whitecard.R
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.model.MoxieConfig
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.ui.auth.AuthPersonalInfoFragment
import com.draradex.whitecard.ui.auth.BankCardAuthFragment
import com.draradex.whitecard.ui.auth.FaceAuthActivity
import com.draradex.whitecard.ui.auth.IdentifyAuthFragment
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.mine.OnItemClickListener
import com.draradex.whitecard.ui.viewmodel.GetUserInfoViewModel
import com.draradex.whitecard.ui.viewmodel.MoxieConfigViewModel
import com.draradex.whitecard.utils.MoxieUtil

import kotlinx.android.synthetic.main.fragment_gain_credit.*

/**
 * 申请额度
 */
class GainCreditFragment : UniqueActivity.UniFragment(), OnItemClickListener, TimerHandler.TimerCallback {

    private lateinit var moxieConfigViewModel: MoxieConfigViewModel
    private lateinit var userInfoViewModel: GetUserInfoViewModel
    // Holds the last AuthInfo.status seen. A value of 1 shows the borrow button and ends polling
    // in onTimeUp.
    private var status = 0
    // Created on the first start and then reused; while it is null, stopScheduleJob does nothing.
    private var timerHandler: TimerHandler? = null
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gain_credit, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        moxieConfigViewModel = ViewModelProviders.of(this).get(MoxieConfigViewModel::class.java)
        userInfoViewModel = ViewModelProviders.of(this).get(GetUserInfoViewModel::class.java)
        // Posted so that titleBar is measured first. The minimum height is the screen height minus
        // the title bar and status bar, e.g. 1920 - 144 - 72 = 1704 px.
        contentView.post(Runnable {
            contentView.minimumHeight = Display.getScreenHeight(context) - titleBar.height - Display.getStatusBarHeight(context)
        })
        // Disabled so the grid does not take part in nested scrolling itself.
        recycleView.isNestedScrollingEnabled = false
        recycleView.layoutManager = GridLayoutManager(context, 2)
        val gainCreditAdapter = GainCreditAdapter(context!!)
        gainCreditAdapter.setOnItemClickListener(this)
        // Row order comes from this array, while onItemClick maps positions 0 to 5 to flows, so
        // reordering the array changes which flow each row opens.
        val array = resources.getStringArray(R.array.auth_type)
        gainCreditAdapter.setItemName(array)
        recycleView.adapter = gainCreditAdapter
        // The fetch is issued before the observer is attached; the observer receives the result
        // whenever the LiveData is set.
        userInfoViewModel.authInfo()
        userInfoViewModel.authInfo.observe(this, object : Observer<AuthInfo> {
            override fun onChanged(t: AuthInfo) {
                gainCreditAdapter.setAuthInfo(t)
                myCredit.text = "${t.money}"
                status = t.status
                // The borrow button shows only for status 1, the same value that ends polling in
                // onTimeUp.
                applyBorrow.visibility = if (t.status == 1) View.VISIBLE else View.GONE
                // Every row is refreshed, because each row's state is derived from AuthInfo.
                gainCreditAdapter.notifyDataSetChanged()
            }
        })
        applyBorrow.setOnClickListener {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(MainActivity.MAIN_INDEX, 0)
            startActivity(intent)
        }
    }

    // Position is the tapped row index. Positions 0 to 2 launch a screen at once, while 3 to 5 act
    // only when the config LiveData delivers a MoxieConfig; other positions do nothing.
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                //身份认证
                UniqueActivity.launcher(this, IdentifyAuthFragment::class.java).execute()
            }
            1 -> {
                //人脸识别
                Launcher.with(this, FaceAuthActivity::class.java).execute()

            }
            2 -> {
                //个人认证
                UniqueActivity.launcher(this, AuthPersonalInfoFragment::class.java).execute()
            }
            3 -> {
                //运营商认证
                moxieConfigViewModel.config.observe(this, object : Observer<MoxieConfig> {
                    override fun onChanged(t: MoxieConfig) {
                        val mxParam = MxParam()
                        // The task type picks the collection flow; the user id, key and identity
                        // fields all come from the config.
                        mxParam.setTaskType("carrier")
                        mxParam.setUserId(t.userId)
                        mxParam.setApiKey(t.appkey)
                        mxParam.setIdcard(t.idcard)
                        mxParam.setName(t.name)
                        mxParam.setPhone(t.phone)
                        val taskName = getString(R.string.carrier_auth)
                        MoxieUtil.openMoxie(activity!!, mxParam, callback, taskName)
                    }
                })
            }
            4 -> {
                //淘宝认证
                moxieConfigViewModel.config.observe(this, object : Observer<MoxieConfig> {
                    override fun onChanged(t: MoxieConfig) {
                        val mxParam = MxParam()
                        // Same as the carrier case, apart from the task type and the title string.
                        mxParam.setTaskType("taobao")
                        mxParam.setUserId(t.userId)
                        mxParam.setApiKey(t.appkey)
                        mxParam.setIdcard(t.idcard)
                        mxParam.setName(t.name)
                        mxParam.setPhone(t.phone)
                        val taskName = getString(R.string.taobao_auth)
                        MoxieUtil.openMoxie(activity!!, mxParam, callback, taskName)
                    }
                })
            }
            5 -> {
                //银行卡认证
                moxieConfigViewModel.config.observe(this, object : Observer<MoxieConfig> {
                    override fun onChanged(t: MoxieConfig) {
                        // Only the name from the config is used, passed as the "real_name" extra.
                        UniqueActivity.launcher(this@GainCreditFragment, BankCardAuthFragment::class.java)
                                .putExtra("real_name", t.name)
                                .execute()
                    }
                })
            }
        }
    }

    // Clears pending messages and resets the count before posting, so repeated onResume calls do
    // not stack messages.
    private fun startScheduleJobRightNow(millisecond: Int, time: Long) {
        stopScheduleJob()
        if (timerHandler == null) {
            timerHandler = TimerHandler(this)
        }
        // The first argument is the message's what code and the second is the delay; onResume
        // passes 1000 and 0, so the first message goes out at once.
        timerHandler!!.sendEmptyMessageDelayed(millisecond, time)
    }

    private fun stopScheduleJob() {
        if (timerHandler != null) {
            // A null token removes every pending callback and message on this handler.
            timerHandler!!.removeCallbacksAndMessages(null)
            timerHandler!!.resetCount()
        }
    }

    // Runs the TimerCallback default first, then also clears this handler.
    override fun stopTimerTask() {
        super.stopTimerTask()
        stopScheduleJob()
    }

    override fun onTimeUp(count: Int) {

        // Refetches on counts 3, 6, 9 and so on, but not on 1, 2, 4 or 5.
        if (count % 3 == 0) {
            userInfoViewModel.authInfo()
        }
        // status changes only through the AuthInfo observer, so polling stops on the first count
        // after a response with status 1.
        if (status == 1) {
            stopScheduleJob()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only logged-in users fetch and poll; otherwise the screen keeps whatever it showed
        // before.
        if (LocalUser.getUser().isLogin) {
            userInfoViewModel.authInfo()
            startScheduleJobRightNow(1000, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling pauses while the screen is not in front; onResume starts it again.
        stopScheduleJob()
    }

    // Passed to MoxieUtil.openMoxie for positions 3 and 4; its Boolean result goes back to the
    // caller.
    val callback = object : MoxieCallBack {
        override fun callback(moxieContext: MoxieContext?, moxieCallBackData: MoxieCallBackData?): Boolean {
            // Null data skips all handling and falls through to return false.
            moxieCallBackData?.apply {
                Log.d("BigdataFragment", "MoxieSDK Callback Data : $moxieCallBackData")

                when (code) {
                    1 -> {
                        /**
                         * 任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态
                         */
                        Log.d(TAG, "任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态")
                        when (taskType) {
                            "bank" -> {
                            }
                            "email" -> {
                            }
                        }
                        // Code 1 is the only case that finishes the Moxie context and returns
                        // true.
                        moxieContext!!.finish()
                        return true
                    }
                    2 -> {
                        // Code 2 only logs, and isLoginDone picks which message is written.
                        if (isLoginDone) {
                            /**
                             * 任务已经登录成功，正在采集中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态
                             */
                            Log.d(TAG, "任务已经登录成功，正在采集中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态")
                        } else {
                            /**
                             * 任务正在登录中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态
                             */
                            Log.d(TAG, "任务正在登录中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态")
                        }
                    }
                    -1 -> Log.d(TAG, "任务未开始")
                }
            }
            // Reached for every code except 1, including 2, -1 and unknown codes.
            return false
        }
    }
}
