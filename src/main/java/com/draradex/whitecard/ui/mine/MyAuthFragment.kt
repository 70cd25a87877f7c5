/*
 * Shows six authentication steps, opens the matching auth screen or third-party collection flow
 * when a row is tapped, and keeps the list, a progress message and a borrow button in step with
 * the user's auth status. onPostActivityCreated creates the three view models, wires the adapter
 * and registers the observers. onResume requests fresh auth info and starts a repeating timer, and
 * onTimeUp re-requests auth info every third tick. The observer caches the overall status in the
 * status field so the timer can stop itself once it reaches 1. onPause and stopTimerTask cancel
 * pending timer messages.
 */
package com.draradex.whitecard.ui.mine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.ui.auth.AuthPersonalInfoFragment
import com.draradex.whitecard.ui.auth.BankCardAuthFragment
import com.draradex.whitecard.ui.auth.FaceAuthActivity
import com.draradex.whitecard.ui.auth.IdentifyAuthFragment
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.GetUserInfoViewModel
import com.draradex.whitecard.ui.viewmodel.HomeViewModel
import com.draradex.whitecard.ui.viewmodel.MoxieConfigViewModel
import com.draradex.whitecard.utils.MoxieUtil
import kotlinx.android.synthetic.main.fragment_my_auth.*

class MyAuthFragment : UniqueActivity.UniFragment(), OnItemClickListener, TimerHandler.TimerCallback {

    // Last overall status seen by the authInfo observer; 1 means every auth is done and makes
    // onTimeUp stop the timer.
    private var status = 0
    // Created on the first schedule and reused afterwards; stays null until onResume runs for a
    // logged-in user.
    private var timerHandler: TimerHandler? = null

    private lateinit var moxieConfigViewModel: MoxieConfigViewModel
    private lateinit var userInfoViewModel: GetUserInfoViewModel
    private lateinit var homeViewModel: HomeViewModel

    // Positions follow the same order as the statuses in getSuccessCount: identity, face, personal
    // info, phone, alipay, bank.
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                UniqueActivity.launcher(this, IdentifyAuthFragment::class.java).execute()
            }
            1 -> {
                Launcher.with(this, FaceAuthActivity::class.java).execute()
            }
            2 -> {
                UniqueActivity.launcher(this, AuthPersonalInfoFragment::class.java).execute()
            }
            3 -> {
                // The collection flow starts only after the config LiveData emits, because its
                // user id, key, id card, name and phone fill the MxParam.
                moxieConfigViewModel.config.observe(this, Observer {
                    val mxParam = MxParam()
                    mxParam.taskType = "carrier"
                    mxParam.userId = it.userId
                    mxParam.apiKey = it.appkey
                    mxParam.idcard = it.idcard
                    mxParam.name = it.name
                    mxParam.phone = it.phone
                    MoxieUtil.openMoxie(activity!!, mxParam, callback, getString(R.string.carrier_auth))
                })
            }
            4 -> {
                moxieConfigViewModel.config.observe(this, Observer {
                    val mxParam = MxParam()
                    mxParam.taskType = "taobao"
                    mxParam.userId = it.userId
                    mxParam.apiKey = it.appkey
                    mxParam.idcard = it.idcard
                    mxParam.name = it.name
                    mxParam.phone = it.phone
                    MoxieUtil.openMoxie(activity!!, mxParam, callback, getString(R.string.taobao_auth))
                })
            }
            5 -> {
                moxieConfigViewModel.config.observe(this, Observer {
                    // The bank card screen receives the configured name as the real_name extra.
                    UniqueActivity.launcher(this, BankCardAuthFragment::class.java)
                        .putExtra("real_name", it.name)
                        .execute()
                })
            }
        }
    }

    // Returns true only for code 1, after finishing the SDK context; null data, code -1, code 2
    // and any other code return false.
    val callback: MoxieCallBack = object : MoxieCallBack {
        /**
         * @param moxieCallBackData 魔蝎回调信息
         */
        override fun callback(
            moxieContext: MoxieContext?,
            moxieCallBackData: MoxieCallBackData?
        ): Boolean {
            if (moxieCallBackData == null) {
                return false
            }
            Log.d("BigdataFragment", "MoxieSDK Callback Data : $moxieCallBackData")
            when (moxieCallBackData.code) {
                -1 -> {
                    Log.d(TAG, "任务未开始")
                }
                //采集过程中异常结束【未采集到最终状态】
                2 -> {
                    // Code 2 only logs whether login had finished; the final result reaches the
                    // app through the server, which the polling timer reads through authInfo.
                    if (moxieCallBackData.isLoginDone){
                        Log.d(TAG, "任务已经登录成功，正在采集中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态")
                    }else{
                        Log.d(TAG, "任务正在登录中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态")
                    }
                }
                1 -> {
                   Log.d(TAG, "任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态")
                    val taskType = moxieCallBackData.taskType
                    when (taskType) {
                        "bank" -> {
                        }
                        "email" -> {

                        }
                    }
                    // Finishing the context closes the SDK screen after a successful collection.
                    moxieContext!!.finish()
                    return true
                }
            }
            return false
        }
    }

    // Clears queued messages and the tick count first, so repeated onResume calls never stack two
    // schedules; millisecond is passed as the message's what value and delayMillis as its delay.
    private fun startScheduleJobRightNow(millisecond: Int, delayMillis: Long) {
        stopScheduleJob()
        if (timerHandler == null) {
            timerHandler = TimerHandler(this)
        }
        timerHandler!!.sendEmptyMessageDelayed(millisecond, delayMillis)
    }

    private fun stopScheduleJob() {
        if (timerHandler != null) {
            // A null token removes every queued callback and message on this handler.
            timerHandler!!.removeCallbacksAndMessages(null)
            // Restarts the tick numbering that onTimeUp receives.
            timerHandler!!.resetCount()
        }
    }

    // Refreshes auth info every third tick until all auths are complete
    override fun onTimeUp(count: Int) {
        // Ticks 3, 6 and 9 send a request, while ticks 1, 2, 4 and 5 only check status.
        if (count % 3 == 0) {
            userInfoViewModel.authInfo()
        }
        // status is set by the authInfo observer, so polling stops on the first tick after a
        // response with status 1 has arrived.
        if (status == 1) {
            stopScheduleJob()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_auth, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        moxieConfigViewModel = ViewModelProviders.of(this).get(MoxieConfigViewModel::class.java)
        userInfoViewModel = ViewModelProviders.of(this).get(GetUserInfoViewModel::class.java)
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // Posted so that it runs after layout, when titleBar.height is measured. For example, 1920
        // - 144 - 72 gives a minimum height of 1704 pixels below the status bar and title bar.
        contentView.post {
            contentView.minimumHeight =
                Display.getScreenHeight(context) - titleBar.height - Display.getStatusBarHeight(context)
        }
        recycleView.layoutManager = LinearLayoutManager(context)
        val adapter = MyAuthAdapter(context!!)
        adapter.setOnItemClickListener(this)
        adapter.setItemName(resources.getStringArray(R.array.auth_type))
        recycleView.adapter = adapter
        // Starts a request before the observer below is registered; the observer then receives the
        // response.
        userInfoViewModel.authInfo()
        userInfoViewModel.authInfo.observe(this, Observer {
            adapter.setAuthInfo(it)
            status = it.status
            // Borrowing is enabled only when all auths are complete.
            borrow.isEnabled = it.status == 1
            authNum.text = if (it.status == 1) {
                getString(R.string.you_have_complete_all_auth)
            } else {
                // When the overall status is not 1, counts the individual statuses equal to 1;
                // with identity and face done, this gives 2.
                val num = getSuccessCount(it)
                if (num > 0) {
                    getString(R.string.you_have_complete_x_auth, num)
                } else {
                    getString(R.string.you_have_not_complete_auth)
                }
            }
            adapter.notifyDataSetChanged()
        })
        homeViewModel.getData()
        homeViewModel.homeData.observe(this, Observer {
            // A home data type above 1 hides the borrow button whatever the auth status.
            borrow.visibility = if (it.type > 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        })
        borrow.setOnClickListener {
            val intent = Intent(this.context, MainActivity::class.java)
            intent.putExtra(MainActivity.MAIN_INDEX, 0)
            startActivity(intent)
        }
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the fragment is paused; onResume starts it again.
        stopScheduleJob()
    }

    override fun stopTimerTask() {
        // The base class asks for timer work to stop, and this fragment also cancels its own
        // schedule.
        super.stopTimerTask()
        stopScheduleJob()
    }

    private fun getSuccessCount(authInfo: AuthInfo?): Int {
        // Null info counts as zero completed auths.
        authInfo ?: return 0
        var count = 0
        for (i in 0..5) {
            val status = when (i) {
                0 -> authInfo.idcardStatus
                1 -> authInfo.faceStatus
                2 -> authInfo.infoStatus
                3 -> authInfo.phoneStatus
                4 -> authInfo.alipayStatus
                5 -> authInfo.bankStatus
                else -> return 0
            }
            if (status == 1) {
                count++
            }
        }
        return count
    }

    override fun onResume() {
        super.onResume()
        // Polling starts only for a logged-in user, and the first tick is scheduled with no delay.
        if (LocalUser.getUser().isLogin) {
            userInfoViewModel.authInfo()
            startScheduleJobRightNow(1000, 0)
        }
    }

}
