package com.draradex.whitecard

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.utils.DateUtil
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.ui.BankcardFragment
import com.draradex.whitecard.ui.HomeFragment
import com.draradex.whitecard.ui.WebActivity
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.wedgit.MulEditText

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTestBase() {

    private lateinit var main: Activity

    private fun home(): View {
        // Also keeps the activity in main, so refresh() and started-intent checks use it.
        main = startApp()
        return fragmentOf(main, HomeFragment::class.java).requireView()
    }

    private fun visible(view: View, id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE

    /** Back to the Home tab from Mine: the page reloads. */
    private fun refresh() {
        // Leaving for Mine and returning to Home reloads the home page.
        main.findViewById<View>(R.id.tabMine).performClick()
        main.findViewById<View>(R.id.tabHome).performClick()
    }

    private fun dialogWith(id: Int): Dialog {
        var dialog: Dialog? = null
        waitFor {
            // The latest showing dialog that holds the view, because earlier dialogs stay in the
            // shown list.
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
            dialog != null
        }
        return dialog!!
    }

    @Test
    fun eventPopupOnceADayNoticeMarqueeAndBanner() {
        val view = home()
        waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.eventPoster) != null } }
        // The popup records today's date with "newcomer", so it is shown at most once per day.
        val today = DateUtil.format(System.currentTimeMillis(), DateUtil.FORMAT_DATE_ARENA)
        assertEquals("$today,newcomer", Preference.get().eventPopInfo)
        // Clears the shown dialogs so only a second popup would be found.
        ShadowDialog.reset()
        home()
        // settle(), because this checks that the popup did not appear.
        settle()
        assertTrue("popup shown twice a day", ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.eventPoster) != null })

        val switcher = view.findViewById<android.widget.TextSwitcher>(R.id.switcher)
        // The first notice opens its HTML text. After its 3-second interval the switcher shows the
        // next notice, which opens a URL.
        waitFor { (switcher.currentView as TextView).text.toString() == "系统升级公告" }
        switcher.performClick()
        assertEquals("<p>系统将于今晚升级</p>", shadowOf(main).nextStartedActivity.getStringExtra("html"))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        switcher.performClick()
        assertEquals("the next notice after its interval", server.url + "notice.html", shadowOf(main).nextStartedActivity.getStringExtra("url"))

        val banner = view.findViewById<androidx.viewpager.widget.ViewPager>(R.id.banner)
        waitFor { banner.childCount > 0 }
        // The banner opens WebActivity with the activity page's URL.
        banner.getChildAt(0).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(server.url + "activity.html", web.getStringExtra("url"))
    }

    @Test
    fun homeFollowsTheOrderFromAuthToRepayment() {
        var view = home()
        // Logged out, the home page shows the default borrow view.
        waitFor { visible(view, R.id.borrowDefaultView) }
        registerUser()
        val user = authorize()
        view = home()
        waitFor { visible(view, R.id.priceMarkContainer) }
        // An authorized user is offered 500.
        assertEquals("500", view.findViewById<TextView>(R.id.loanAmount).text)

        click(view, R.id.borrow)
        val confirm = dialogWith(R.id.loanPeriod)
        assertEquals("借款期限：14天", confirm.findViewById<TextView>(R.id.loanPeriod).text)
        confirm.findViewById<View>(R.id.confirm).performClick()
        waitFor { lastToast() == "申请成功" }
        waitFor { visible(view, R.id.borrowProgressView) }
        // A new order waits in AUTHING until the server reviews it.
        assertEquals(OrderInfo.AUTHING, user.orders.single().status)

        server.review(PHONE, true)
        refresh()
        // After review, the progress list holds 2 entries.
        waitFor { visible(view, R.id.borrowProgressView) && view.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount == 2 }
        server.payOut(PHONE)
        refresh()
        // After payout, the success view shows with a repayment deadline.
        waitFor { visible(view, R.id.loanSuccessView) && visible(view, R.id.refundDeadLine) }
        server.overdue(PHONE, 3)
        refresh()
        waitFor { visible(view, R.id.overdueDays) }
        // Overdue days are shown as given to the server: 3 shows "3".
        assertEquals("3", view.findViewById<com.draradex.apparms.widget.IconTextRow>(R.id.overdueDays).subText)
    }

    @Test
    fun borrowWithoutDefaultCardOpensBankCards() {
        registerUser()
        // Default card id 0 means no default card, so borrowing opens the bank card page.
        authorize().defaultCardId = 0
        val view = home()
        waitFor { visible(view, R.id.priceMarkContainer) }
        click(view, R.id.borrow)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(BankcardFragment::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra(UniqueActivity.FRAGMENT))
    }

    @Test
    fun repayOnTheWebPayPageOrByCardWithSmsCode() {
        registerUser()
        val user = authorize()
        var view = home()
        waitFor { visible(view, R.id.priceMarkContainer) }
        click(view, R.id.borrow)
        dialogWith(R.id.loanPeriod).findViewById<View>(R.id.confirm).performClick()
        waitFor { user.orders.isNotEmpty() }
        server.review(PHONE, true)
        server.payOut(PHONE)
        view = home()
        waitFor { visible(view, R.id.loanSuccessView) }

        // When a web pay URL is set, repay opens it with the order number appended after "&".
        server.webPayUrl = server.url + "pay.html?channel=web"
        click(view, R.id.refund)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(server.url + "pay.html?channel=web&orderNum=${user.orders.single().orderNumber}",
            shadowOf(main).nextStartedActivity.getStringExtra("url"))
        // Without a web pay URL, repay goes through the card dialog and an SMS code.
        server.webPayUrl = null
        click(view, R.id.refund)
        val accounts = dialogWith(R.id.recyclerView)
        val list = accounts.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount > 0 }
        list.getChildAt(0).performClick()
        accounts.findViewById<View>(R.id.confirm).performClick()
        val sms = dialogWith(R.id.mulEditText)
        val code = sms.findViewById<MulEditText>(R.id.mulEditText)
        // Confirm stays disabled until a code is entered.
        assertTrue(!sms.findViewById<View>(R.id.confirm).isEnabled)
        code.findViewById<View>(R.id.getCode).performClick()
        waitFor { server.lastCode(PHONE) != null }
        code.findViewById<TextView>(R.id.input).text = server.lastCode(PHONE)
        sms.findViewById<View>(R.id.confirm).performClick()
        // Waiting for the result dialog ensures the repayment has answered before the status
        // check.
        dialogWith(R.id.hint_msgf)
        assertEquals(OrderInfo.COMPLETE, user.orders.single().status)
    }
}
