package com.draradex.apparms.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    const val FORMAT_DATE_ARENA = "yyyy-MM-dd"
    const val FORMAT_SPECIAL_SLASH_NO_HOUR = "yyyy/MM/dd"

    @JvmStatic
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))

    @JvmStatic
    fun isToday(time: Long, now: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val today = Calendar.getInstance().apply { timeInMillis = now }
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}
