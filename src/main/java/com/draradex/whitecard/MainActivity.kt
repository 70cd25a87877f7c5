package com.draradex.whitecard

import android.content.Intent
import android.os.Bundle
import android.view.View


import com.draradex.whitecard.ui.HomeFragment
import com.draradex.whitecard.ui.base.BaseActivity
import com.draradex.whitecard.ui.base.BaseFragment
import com.draradex.whitecard.ui.mine.MineFragment

/**
 * 首页：借款（0）和我的（1）两个页签，main_index 选择页签
 */
class MainActivity : BaseActivity() {

    private val tabs: List<BaseFragment> by lazy {
        listOf(fragment(HomeFragment::class.java), fragment(MineFragment::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.tabHome).setOnClickListener { select(0) }
        findViewById<View>(R.id.tabMine).setOnClickListener { select(1) }
        // Index 0 when no main_index extra is given.
        select(intent.getIntExtra(MAIN_INDEX, 0))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Kept as the current intent so later getIntent() calls see the new main_index.
        setIntent(intent)
        select(intent.getIntExtra(MAIN_INDEX, 0))
    }

    /**
     * Reuses a fragment the manager restored under its class-name tag, so a recreated activity
     * does not add duplicates.
     */
    private fun <T : BaseFragment> fragment(cls: Class<T>): BaseFragment =
        supportFragmentManager.findFragmentByTag(cls.name) as? BaseFragment ?: cls.newInstance()

    private fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            if (i == index) {
                // Tagged with the class name, so fragment() can find it again after recreation.
                if (!tab.isAdded) transaction.add(R.id.mainContainer, tab, tab.javaClass.name)
                transaction.show(tab)
            } else if (tab.isAdded) {
                transaction.hide(tab)
            }
        }
        // commitNow so isAdded and isResumed are current for the visibility pass below.
        transaction.commitNow()
        findViewById<View>(R.id.tabHome).isSelected = index == 0
        findViewById<View>(R.id.tabMine).isSelected = index == 1
        // 已显示过的页签切回来时刷新
        tabs.forEachIndexed { i, tab -> if (tab.isResumed) tab.userVisibleHint = i == index }
    }

    override fun stopTimerTask() {
        tabs.forEach { it.stopTimerTask() }
    }

    companion object {
        const val MAIN_INDEX = "main_index"
    }
}
