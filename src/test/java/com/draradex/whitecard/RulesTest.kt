package com.draradex.whitecard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.draradex.whitecard.databinding.RowMyOrderBinding
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.model.SelectPayInfo
import com.draradex.whitecard.model.SelectRefundAccount
import com.draradex.whitecard.ui.RefundAccountAdapter
import com.draradex.whitecard.ui.mine.OrderHolder
import com.draradex.whitecard.wedgit.EmptyView

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * The theme is set on the application because the views below are inflated with it and read
     * theme attributes and colours.
     */
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

    @Test
    fun emptyViewReadsItsAttributesAndSwitchesStates() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.emptyText, "没有订单")
            .addAttribute(R.attr.hasButton, "false")
            .build()
        val empty = EmptyView(context, attrs)
        val content = View(context)
        empty.setWithContentView(content)
        // State 2 shows the emptyText attribute without the reload button, and hides the content
        // view given to setWithContentView.
        empty.showEmptyView(2)
        assertEquals("没有订单", empty.hintText!!.text.toString())
        assertEquals(View.GONE, empty.findViewById<View>(R.id.reload).visibility)
        assertEquals(View.GONE, content.visibility)
        // State 4 replaces the text with net_error and shows reload. The hasButton attribute does
        // not hide reload here.
        empty.showEmptyView(4)
        assertEquals(context.getString(R.string.net_error), empty.hintText!!.text.toString())
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.reload).visibility)
        empty.showContent()
        assertEquals(View.GONE, empty.visibility)
        assertEquals(View.VISIBLE, content.visibility)
    }

    @Test
    fun refundAccountChoiceIsTheSelectedOneElseTheFirst() {
        fun account(num: String, selected: Boolean) =
            SelectRefundAccount(num, "中国工商银行", null, "bank", "", "", 1, 0, "", selected)
        val none = SelectPayInfo(false, false, arrayListOf(account("1111", false), account("2222", false)))
        // With no account selected, the first one is chosen.
        assertEquals("1111", RefundAccountAdapter(context, none).getSelectedItem().bankCardNum)
        val second = SelectPayInfo(false, false, arrayListOf(account("1111", false), account("2222", true)))
        val adapter = RefundAccountAdapter(context, second)
        assertEquals("2222", adapter.getSelectedItem().bankCardNum)
        // The item count is the accounts plus one add-card row. With max set only the 2 accounts
        // are counted.
        assertEquals("a row to add a card below the accounts", 3, adapter.itemCount)
        assertEquals("no room for another card", 2, RefundAccountAdapter(context, second.copy(max = true)).itemCount)
    }

    @Test
    fun orderStatusColours() {
        val holder = OrderHolder(RowMyOrderBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false))
        // The same holder is bound once per status, and the colour is read after each bind.
        // Rebinding must overwrite the previous colour.
        val colours = listOf(OrderInfo.AUTH_FAIL, OrderInfo.OVERDUE, OrderInfo.COMPLETE_OVERDUE, OrderInfo.AUTHING).map { status ->
            holder.bind(context, OrderInfo(0L, 1000.0, "WC1", status, "状态"), null)
            holder.itemView.findViewById<TextView>(R.id.orderStatus).currentTextColor
        }
        val colour = { id: Int -> ContextCompat.getColor(context, id) }
        assertEquals(
            listOf(colour(R.color.textColorStrength), colour(R.color.textColorStrength), colour(R.color.colorComplete), colour(R.color.textColorSecondly)),
            colours
        )
        // 1000.0 is shown with two decimals.
        assertEquals("1000.00元", holder.itemView.findViewById<TextView>(R.id.order_amount).text.toString())
    }
}
