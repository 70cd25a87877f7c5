/*
 * Builds the display fields for one bank in a sorted list. At construction it derives the name,
 * the pinyin and the upper-cased first letter through Cn2Spell, and bankName must be non-null.
 * isGone compares the first letter with the previous bank's letter to decide whether to show a
 * letter header.
 */
package com.draradex.whitecard.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.utils.Cn2Spell

class RowSelectBankViewModel(val list: ArrayList<SupportBank>, val position: Int) : ViewModel() {
    val icon: String?
    val name: String
    val firstLatter: String
    val pingying: String

    init {
        icon = list[position].icon
        name = list[position].bankName!!
        pingying = Cn2Spell.getPinYin(name)
        firstLatter = Cn2Spell.getPinYinFirstLetter(name).toUpperCase()
    }

    // The letter header is hidden when the previous bank starts with the same letter
    val isGone: Boolean
        get() {
            if (position == 0) {
                return false
            }
            // The previous bank's letter is recomputed on every read instead of being stored.
            val s = Cn2Spell.getPinYinFirstLetter(list[position - 1].bankName).toUpperCase()
            return firstLatter == s
        }
}
