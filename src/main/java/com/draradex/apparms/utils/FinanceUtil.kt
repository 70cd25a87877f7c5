package com.draradex.apparms.utils

import java.math.BigDecimal
import java.math.RoundingMode

object FinanceUtil {

    // 保留两位小数
    @JvmStatic
    fun formatWithScale(value: Double): String = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
}
