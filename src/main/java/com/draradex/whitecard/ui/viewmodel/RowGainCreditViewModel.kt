/*
 * Presents one row of a six-step authentication list, with position 0 to 5 choosing the matching
 * amount and status fields of an optional AuthInfo. authState(position) is the central lookup. A
 * missing AuthInfo or an out-of-range position yields status 0, which the row treats as not
 * started, while statuses 1, 2 and 3 map to the auth, auth_fail and authing strings. clickable
 * enforces step order by scanning the earlier positions. The click listener either forwards the
 * position to OnItemClickListener or shows a hint toast.
 */
package com.draradex.whitecard.ui.viewmodel

import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel

import com.draradex.apparms.utils.ToastUtil
import com.draradex.whitecard.R
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.ui.mine.OnItemClickListener

class RowGainCreditViewModel(onItemClickListener: OnItemClickListener, itemNameArray: Array<String>, var authInfo: AuthInfo?, val position: Int) : ViewModel() {
    val itemName: String = itemNameArray[position]
    /**
     * With no AuthInfo every row shows "+100"; a position beyond 5 shows "+0".
     */
    val gainMoney = "+" + authMoney(position)
    /**
     * itemName, gainMoney, success and authState are fixed at construction, so later changes to
     * the var authInfo only affect the functions that call authState again.
     */
    val success = authState(position) == 1
    @StringRes
    val authState: Int
    val listener = View.OnClickListener {
        if (clickable()) {
            onItemClickListener.onItemClick(position)
        } else if (authInfo != null && authInfo!!.status != 1) {
            if (authState(position) != 1) {
                ToastUtil.showToast(R.string.click_auth_unable_hint)
            }
        }
    }

    init {
        // Status 0 or any value other than 1 to 3 falls back to unAuth.
        authState = when (authState(position)) {
            1 -> R.string.auth
            2 -> R.string.auth_fail
            3 -> R.string.authing
            else -> R.string.unAuth
        }
    }

    private fun authMoney(position: Int): Int {
        if (authInfo == null) {
            return 100
        }
        return when (position) {
            0 -> authInfo!!.idcard
            1 -> authInfo!!.face
            2 -> authInfo!!.info
            3 -> authInfo!!.phone
            4 -> authInfo!!.alipay
            5 -> authInfo!!.bank
            else -> 0
        }
    }

    fun authState(position: Int): Int {
        if (authInfo == null) {
            return 0
        }
        // Positions outside 0 to 5 return 0, so such rows behave as not started.
        return when (position) {
            0 -> authInfo!!.idcardStatus
            1 -> authInfo!!.faceStatus
            2 -> authInfo!!.infoStatus
            3 -> authInfo!!.phoneStatus
            4 -> authInfo!!.alipayStatus
            5 -> authInfo!!.bankStatus
            else -> return 0
        }
    }

    @StringRes
    fun hintText(): Int {
        // For statuses outside 0 to 3 this returns 0 instead of a string resource id.
        return when (authState(position)) {
            0 -> R.string.gain_credit
            1 -> R.string.gained
            2 -> R.string.auth_fail
            3 -> R.string.authing
            else -> 0
        }
    }

    // Clickable only when every earlier item is authenticated and this one is not yet started
    fun clickable(): Boolean {
        // Worked example with statuses [1, 1, 0, 0]: position 2 counts no unfinished earlier steps
        // and is itself 0, so it is clickable; position 3 counts index 2, so it is not.
        if (position == 0) {
            return authState(position) == 0
        }
        var number = 0
        for (i in 0 until position) {
            if (authState(i) != 1) {
                number++
            }
        }
        return number == 0 && authState(position) == 0
    }

    /**
     * Disabled if any earlier step has status 2, or if this step is 1 or 2; an earlier step in
     * status 3 or 0 does not block. E.g. statuses [2, 0] make position 1 disabled.
     */
    fun enable(): Boolean {
        var length = 0
        for (index in 0 until position) {
            if (authState(index) == 2) {
                length++
            }
        }
        if (length > 0) {
            return false
        }
        return when (authState(position)) {
            1, 2 -> false
            else -> true
        }
    }

    @DrawableRes
    fun gainMarkRes(): Int {
        // A clickable row always gets the red point, because clickable already requires status 0.
        return if (clickable()) {
            R.drawable.gain_credit_red_point
        } else when (authState(position)) {
            1 -> R.drawable.ic_gain_success
            2 -> R.drawable.ic_auth_fail
            else -> 0
        }
    }

    @ColorRes
    fun taskColorRes(): Int {
        return if (authState(position) != 0) R.color.textColorAssist else R.color.textColorTitle
    }

    @ColorRes
    fun moneyColor(): Int {
        return when (authState(position)) {
            1 -> R.color.colorGained
            2 -> R.color.colorDivider
            else -> R.color.textColor6A
        }
    }

    @DrawableRes
    fun myAuthIconRes(): Int {
        return when (position) {
            0 -> R.drawable.auth_name
            1 -> R.drawable.auth_acitve
            2 -> R.drawable.auth_personal_info
            3 -> R.drawable.auth_phone
            4 -> R.drawable.auth_ali
            5 -> R.drawable.auth_bank_card
            else -> R.drawable.auth_ali
        }
    }

    @ColorRes
    fun myAuthTextColor(): Int {
        // The failure colour takes precedence, and success is the value captured at construction.
        return if (authState(position) == 2) R.color.textColorStrength else if (success) R.color.colorComplete else R.color.textColorAssist
    }
}
