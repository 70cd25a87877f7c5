package com.draradex.whitecard.wedgit.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.draradex.whitecard.R
import com.draradex.whitecard.model.VersionInfo

/**
 * 新版本提示：强制更新时不能关闭
 */
class UpdateVersionDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val info = requireArguments().getSerializable(VERSION_INFO) as VersionInfo
        val force = requireArguments().getBoolean(FORCE)
        isCancelable = !force
        val view = inflater.inflate(R.layout.dialog_update_version, container, false)
        view.findViewById<TextView>(R.id.versionName).text = getString(R.string.new_version_x, info.versionName)
        view.findViewById<TextView>(R.id.updateContent).text = info.content
        view.findViewById<View>(R.id.cancel).apply {
            visibility = if (force) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
        view.findViewById<View>(R.id.update).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
        }
        return view
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "UpdateVersionDialog"
        private const val VERSION_INFO = "version_info"
        private const val FORCE = "force"

        @JvmStatic
        fun newInstance(info: VersionInfo, force: Boolean) = UpdateVersionDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(VERSION_INFO, info)
                putBoolean(FORCE, force)
            }
        }
    }
}
