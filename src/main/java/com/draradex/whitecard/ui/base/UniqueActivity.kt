package com.draradex.whitecard.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draradex.apparms.Launcher
import com.draradex.whitecard.R

/**
 * 承载一个 UniFragment 的页面，Fragment 的类名和参数都在 intent 里
 */
class UniqueActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unique)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, intent.getStringExtra(FRAGMENT)!!)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commit()
        }
    }

    abstract class UniFragment : BaseFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            onCreateWithExtras(savedInstanceState, arguments)
        }

        @Suppress("DEPRECATION")
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            onPostActivityCreated(savedInstanceState)
        }

        abstract fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?)

        abstract fun onPostActivityCreated(savedInstanceState: Bundle?)

        fun setResult(resultCode: Int, data: Intent? = null) {
            activity?.setResult(resultCode, data)
        }

        fun finish() {
            activity?.finish()
        }
    }

    companion object {
        const val FRAGMENT = "unique_fragment"

        @JvmStatic
        fun launcher(fragment: Fragment, cls: Class<out UniFragment>): Launcher =
            Launcher.with(fragment, UniqueActivity::class.java).putExtra(FRAGMENT, cls.name)

        @JvmStatic
        fun launcher(context: Context, cls: Class<out UniFragment>): Launcher =
            Launcher.with(context, UniqueActivity::class.java).putExtra(FRAGMENT, cls.name)
    }
}
