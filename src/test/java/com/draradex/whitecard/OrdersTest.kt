package com.draradex.whitecard

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.draradex.server.LoanServer
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.ui.BankcardFragment
import com.draradex.whitecard.ui.OrderDetailFragment
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.mine.BankDetailFragment
import com.draradex.whitecard.ui.mine.FeedbackFragment
import com.draradex.whitecard.ui.mine.MyOrderFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrdersTest : AppTestBase() {

    private lateinit var user: LoanServer.User

    @Before
    fun loggedIn() {
        registerUser()
        user = authorize()
    }

    private fun confirmDialog(): Dialog {
        var dialog: Dialog? = null
        // Skips the latest dialog while it is hidden or has no confirm view, so only the confirm
        // dialog is returned.
        waitFor { dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.confirm) != null }; dialog != null }
        return dialog!!
    }

    @Test
    fun ordersPageByTwentyAndOpenDetail() {
        // 25 orders give one page of 20 and one of 5. Creation times rise with the index, and WC24
        // is expected as row 0, so the list is newest first.
        repeat(25) {
            user.orders.add(LoanServer.Order("WC$it", 500, 50, 1_700_000_000_000 + it).apply {
                // Only the newest order, WC24, is LOAN_SUCCESS. It shows as "待还款" and takes a
                // different colour from the COMPLETE rows.
                status = if (it == 24) OrderInfo.LOAN_SUCCESS else OrderInfo.COMPLETE
                bankName = "中国工商银行"
                cardNum = CARD
                repaymentDate = 1_800_000_000_000
            })
        }
        val page = launch(uniqueIntent(MyOrderFragment::class.java))
        val view = fragmentOf(page, MyOrderFragment::class.java).requireView()
        val list = view.findViewById<RecyclerView>(R.id.swipe_target)
        val swipe = view.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        waitFor { list.adapter!!.itemCount == 20 }
        assertTrue(swipe.isLoadMoreEnabled)
        // Setting isLoadingMore fires onLoadMore. After the short last page of 5, load more must
        // be switched off.
        swipe.isLoadingMore = true
        waitFor { list.adapter!!.itemCount == 25 }
        assertTrue("last page", !swipe.isLoadMoreEnabled)
        swipe.isRefreshing = true
        // A refresh drops the loaded pages and shows the first 20 again.
        waitFor { !swipe.isRefreshing && list.adapter!!.itemCount == 20 }

        val first = row(list, 0)
        assertEquals("待还款", first.findViewById<TextView>(R.id.orderStatus).text.toString())
        // The list shows amounts with two decimals ("500.00元"), while the detail shows "500元".
        assertEquals("500.00元", first.findViewById<TextView>(R.id.order_amount).text.toString())
        assertEquals(ContextCompat.getColor(page, R.color.textColorSecondly), first.findViewById<TextView>(R.id.orderStatus).currentTextColor)
        assertEquals(ContextCompat.getColor(page, R.color.colorComplete), row(list, 1).findViewById<TextView>(R.id.orderStatus).currentTextColor)
        first.performClick()
        val detailIntent = shadowOf(page).nextStartedActivity
        assertEquals("WC24", detailIntent.getStringExtra("order_num"))
        val detail = launch(detailIntent)
        val detailView = fragmentOf(detail, OrderDetailFragment::class.java).requireView()
        waitFor { detailView.findViewById<View>(R.id.refundNow).visibility == View.VISIBLE }
        assertEquals("还款金额：500元", detailView.findViewById<TextView>(R.id.refundAmount).text.toString())
        assertEquals("到账银行：中国工商银行(3445)", detailView.findViewById<TextView>(R.id.arrivalBank).text.toString())

        // repaid while the detail is open: back in the list, the row takes the new status's colour
        user.orders.last().status = OrderInfo.COMPLETE
        // onRefresh is called directly, without a swipe, so the detail fetches the changed status.
        fragmentOf(detail, OrderDetailFragment::class.java).onRefresh()
        waitFor { shadowOf(detail).resultIntent?.getIntExtra("order_status", 0) == OrderInfo.COMPLETE }
        // The two activities were launched separately, so the detail's result is handed to the
        // list by hand.
        shadowOf(page).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        waitFor { row(list, 0).findViewById<TextView>(R.id.orderStatus).currentTextColor == ContextCompat.getColor(page, R.color.colorComplete) }
    }

    /** The bank card list, and the detail page of the card in [position]. */
    private fun cardDetail(position: Int, check: (RecyclerView) -> Unit = {}): Pair<Activity, View> {
        val page = launch(uniqueIntent(BankcardFragment::class.java))
        val list = fragmentOf(page, BankcardFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recycleView)
        // Waits until every card of the user is listed. check runs before the row is tapped.
        waitFor { list.adapter!!.itemCount == user.cards.size }
        check(list)
        row(list, position).performClick()
        val activity = launch(shadowOf(page).nextStartedActivity)
        return activity to fragmentOf(activity, BankDetailFragment::class.java).requireView()
    }

    @Test
    fun bankCardsSetDefaultAndUnbind() {
        // Card 901 is added after the existing one. It lists as row 1, without the default marker
        // that row 0 has.
        user.cards.add(LoanServer.Card(901, "张三", "CMB", "招商银行", "6225880011223344", PHONE, bound = true))
        val (first, firstView) = cardDetail(1) { list ->
            assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.defaultItem).visibility)
            assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.defaultItem).visibility)
        }
        assertEquals("尾号3344", firstView.findViewById<TextView>(R.id.cardNo).text.toString())
        click(firstView, R.id.setDefault)
        confirmDialog().findViewById<View>(R.id.confirm).performClick()
        waitFor { first.isFinishing }
        // Confirming makes 901 the default and closes the detail page.
        assertEquals(901, user.defaultCardId)

        val (second, secondView) = cardDetail(0)
        // Card 0 is no longer the default, so its setDefault button shows. Unbinding it leaves
        // only 901.
        assertEquals(View.VISIBLE, secondView.findViewById<View>(R.id.setDefault).visibility)
        click(secondView, R.id.unbind)
        confirmDialog().findViewById<View>(R.id.confirm).performClick()
        waitFor { second.isFinishing }
        assertEquals(listOf(901), user.cards.map { it.id })
    }

    @Test
    fun feedbackWithTextAndImage() {
        // Permissions are granted up front, so tapping the add tile goes straight to the picker
        // without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val page = launch(uniqueIntent(FeedbackFragment::class.java))
        val view = fragmentOf(page, FeedbackFragment::class.java).requireView()
        // Submit stays disabled while the text is empty.
        assertTrue("empty feedback", !view.findViewById<View>(R.id.submit).isEnabled)
        type(view, R.id.content, "还款页面很好用")
        // "还款页面很好用" is 7 characters, counted against a limit of 100.
        assertEquals("7/100", view.findViewById<TextView>(R.id.contentNum).text.toString())
        val images = view.findViewById<RecyclerView>(R.id.recycleView)
        row(images, 0).performClick()
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val image = File.createTempFile("feedback", ".jpg").apply { writeText("image") }
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // One image of at most three.
        assertEquals("1/3", view.findViewById<TextView>(R.id.imageNum).text.toString())
        click(view, R.id.submit)
        waitFor { page.isFinishing }
        val feedback = server.feedbacks.single()
        assertEquals("还款页面很好用", feedback.content)
        // The server keeps the uploaded file's name, so the name of the temporary file comes back.
        assertEquals(listOf(image.name), feedback.images)
    }
}
