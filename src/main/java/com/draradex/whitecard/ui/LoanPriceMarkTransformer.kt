package com.draradex.whitecard.ui

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

/**
 * 金额页：离中间越远越小越淡
 */
class LoanPriceMarkTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1f - 0.3f * offset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - 0.5f * offset
    }
}
