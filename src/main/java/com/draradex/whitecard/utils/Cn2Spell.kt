package com.draradex.whitecard.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * 汉字转拼音，非汉字原样保留
 */
object Cn2Spell {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    private fun spell(text: String, firstLetterOnly: Boolean): String {
        val sb = StringBuilder()
        for (c in text) {
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull()
            when {
                pinyin == null -> sb.append(c)
                firstLetterOnly -> sb.append(pinyin[0])
                else -> sb.append(pinyin)
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun getPinYin(text: String): String = spell(text, false)

    @JvmStatic
    fun getPinYinFirstLetter(text: String): String = spell(text, true)
}
