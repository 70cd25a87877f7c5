package com.draradex.whitecard.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.draradex.whitecard.R

/**
 * 借款金额选择：每页一个金额，选中的一页突出显示；页的 tag 是它的位置
 */
class PriceMarkAdapter(private val loans: List<Int>) : PagerAdapter() {

    private var selectedIndex = 0
    private val pages = HashMap<Int, TextView>()

    fun getLoan(index: Int): Int = loans.getOrElse(index) { 0 }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        pages.forEach { (position, page) -> page.isSelected = position == index }
    }

    override fun getCount(): Int = loans.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.row_price_mark, container, false) as TextView
        page.text = loans[position].toString()
        page.tag = position
        page.isSelected = position == selectedIndex
        pages[position] = page
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        pages.remove(position)
        container.removeView(any as View)
    }
}
