package com.draradex.whitecard

import android.os.Bundle

import com.draradex.apparms.Launcher
import com.draradex.network.HttpHelper
import com.draradex.whitecard.net.api.Vest
import com.draradex.whitecard.ui.base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 启动页：问远程开关，打开马甲页面或借款首页；失败时打开借款首页
 */
class SplashActivity : BaseActivity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initHttp()
        // The remote vest flag picks the start page. Any error falls back to MainActivity.
        disposable = HttpHelper.getInstance().getApi(Vest::class.java)
            .getVestConfig(VEST_CONFIG_PATH)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                open(if (config.vest) com.draradex.huojiebao.LoginActivity::class.java else MainActivity::class.java)
            }, {
                open(MainActivity::class.java)
            })
    }

    override fun onDestroy() {
        // Disposed so a response arriving after destroy does not open a page.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun open(page: Class<*>) {
        Launcher.with(this, page).execute()
        // Finished so pressing back on the opened page does not return here.
        finish()
    }

    companion object {
        const val VEST_CONFIG_PATH = "1.1/classes/VestConfig/current"
    }
}
