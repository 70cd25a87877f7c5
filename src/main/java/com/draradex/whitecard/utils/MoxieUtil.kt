/*
 * Starts the Moxie SDK flow from an activity with app styling: openMoxie stores a title bar
 * configuration on the caller's MxParam, sets its theme color from the primary color resource,
 * then passes activity, param and callback to the SDK singleton.
 */
package com.draradex.whitecard.utils

import android.app.Activity
import androidx.core.content.ContextCompat
import com.moxie.client.manager.MoxieCallBack
import com.moxie.client.manager.MoxieSDK
import com.moxie.client.model.MxParam
import com.moxie.client.model.TitleParams
import com.draradex.whitecard.R

class MoxieUtil {

    companion object {
        @JvmStatic
        fun openMoxie(
            activity: Activity, param: MxParam, callBack: MoxieCallBack,
            title: String = "",
            titleParams: TitleParams = TitleParams.Builder()
                .leftNormalImgResId(R.drawable.ic_navigation_white_back)
                .titleColor(ContextCompat.getColor(activity, android.R.color.white))
                .title(title)
                .backgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .immersedEnable(true)
                .build()
        ) {
            param.titleParams = titleParams
            // Integer.toHexString gives ARGB digits without leading zeros, so an opaque color such
            // as 0xFF3F51B5 becomes #FF3F51B5 after upper-casing, alpha included.
            val hexColor =
                "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary))
            param.themeColor = hexColor.toUpperCase()
            MoxieSDK.getInstance().start(activity, param, callBack)
        }

    }
}
