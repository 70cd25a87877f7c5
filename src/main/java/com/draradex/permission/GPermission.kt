package com.draradex.permission

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 权限申请：GPermission.with(activity).permission(..).callback(..).request()
 */
class GPermission private constructor(private val activity: Activity) {

    private var permissions = arrayOf<String>()
    private var callback: PermissionCallback? = null

    fun permission(permissions: Array<String>) = apply { this.permissions = permissions }

    fun callback(callback: PermissionCallback) = apply { this.callback = callback }

    /**
     * The callback fires at once when nothing is missing. Otherwise only the denied subset is
     * requested.
     */
    fun request() {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (denied.isEmpty()) {
            callback?.onPermissionGranted()
            return
        }
        val manager = (activity as? FragmentActivity)?.supportFragmentManager
            ?: return ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE)
        val fragment = RequestFragment()
        fragment.onResult = { results -> onResult(denied, results) }
        // Committed now so the fragment is attached before requestPermissions is called on it.
        // Allowing state loss lets this run after onSaveInstanceState.
        manager.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss()
        fragment.requestPermissions(denied, REQUEST_CODE)
    }

    private fun onResult(requested: Array<String>, results: IntArray) {
        // A missing entry in results counts as rejected. For example, an empty array from an
        // interrupted request rejects everything.
        val rejected = requested.filterIndexed { i, _ -> results.getOrNull(i) != PackageManager.PERMISSION_GRANTED }.toTypedArray()
        if (rejected.isEmpty()) {
            callback?.onPermissionGranted()
            return
        }
        // If any rejected permission can still show a rationale, only that subset goes to
        // shouldShowRational. Otherwise all rejected ones go to onPermissionReject.
        val rational = rejected.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }.toTypedArray()
        if (rational.isNotEmpty()) {
            callback?.shouldShowRational(rational)
            // The global callback gets one DENIED result per permission.
            globalCallback?.shouldShowRational(rational, IntArray(rational.size) { PackageManager.PERMISSION_DENIED })
        } else {
            callback?.onPermissionReject(rejected)
            globalCallback?.onPermissionReject(rejected, IntArray(rejected.size) { PackageManager.PERMISSION_DENIED })
        }
    }

    /** 接收申请结果的无界面 Fragment */
    class RequestFragment : Fragment() {
        var onResult: ((IntArray) -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode == REQUEST_CODE) {
                onResult?.invoke(grantResults)
                // Removes itself after one result, so the next request adds a fresh fragment.
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }

        companion object {
            const val TAG = "GPermission"
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x6E
        private var globalCallback: PermissionGlobalConfigCallback? = null

        @JvmStatic
        fun init(callback: PermissionGlobalConfigCallback) {
            globalCallback = callback
        }

        @JvmStatic
        fun with(activity: Activity) = GPermission(activity)
    }
}
