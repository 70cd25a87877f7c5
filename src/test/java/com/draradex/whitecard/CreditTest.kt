package com.draradex.whitecard

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draradex.server.LoanServer
import com.draradex.whitecard.ui.GainCreditFragment
import com.draradex.whitecard.ui.SelectBankFragment
import com.draradex.whitecard.ui.auth.AuthPersonalInfoFragment
import com.draradex.whitecard.ui.auth.BankCardAuthFragment
import com.draradex.whitecard.ui.auth.BankPhoneAuthFragment
import com.draradex.whitecard.ui.auth.FaceAuthActivity
import com.draradex.whitecard.ui.auth.IdentifyAuthFragment
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.wedgit.MulEditText

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreditTest : AppTestBase() {

    private lateinit var user: LoanServer.User

    @Before
    fun loggedIn() {
        registerUser()
        user = server.user(PHONE)!!
        // Granting these permissions lets the camera and gallery pages open without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Marks the first count steps PASSED. Later steps open only once earlier ones have passed.
     */
    private fun passSteps(count: Int) {
        (0 until count).forEach { user.steps[it] = LoanServer.PASSED }
    }

    /** Answers the camera or gallery the page opened with a photo whose text is what OCR reads. */
    private fun photo(activity: Activity, text: String) {
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        // The photo file holds the text OCR should read, returned as the data Uri of a RESULT_OK
        // result.
        val file = File.createTempFile("photo", ".jpg").apply { writeText(text) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun stepsOpenOnlyInOrderAndPollingShowsMoxieResultAndCredit() {
        // With three steps passed, the credit shown is 1500.
        passSteps(3)
        user.name = "张三"
        val page = launch(uniqueIntent(GainCreditFragment::class.java))
        val view = fragmentOf(page, GainCreditFragment::class.java).requireView()
        val list = view.findViewById<RecyclerView>(R.id.recycleView)
        waitFor { view.findViewById<TextView>(R.id.myCredit).text.toString() == "1500" }

        // Row 4 before row 3 has passed is refused with a toast asking for the steps in order.
        row(list, 4).performClick()
        assertEquals("请按顺序完成前面的认证", lastToast())
        row(list, 3).performClick()
        settle()
        // The page polls for the task result, so the clock is advanced 3 seconds after the server
        // finishes it.
        server.finishMoxieTask(PHONE, "carrier")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { row(list, 3).findViewById<TextView>(R.id.hintText).text.toString() == "已获得" }
        // The passed carrier step raises the credit from 1500 to 2500.
        assertEquals("2500", view.findViewById<TextView>(R.id.myCredit).text)

        row(list, 4).performClick()
        server.finishMoxieTask(PHONE, "taobao")
        // With six steps passed, apply-to-borrow appears and the credit becomes 4000.
        passSteps(6)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { view.findViewById<View>(R.id.applyBorrow).visibility == View.VISIBLE }
        assertEquals("4000", view.findViewById<TextView>(R.id.myCredit).text)
    }

    @Test
    fun identityByIdCardPhotos() {
        val page = launch(uniqueIntent(IdentifyAuthFragment::class.java))
        val view = fragmentOf(page, IdentifyAuthFragment::class.java).requireView()
        click(view, R.id.frontImage)
        // The front photo fills name, ID number and address. Submit still waits for the back
        // photo.
        photo(page, "name=张三\nidcard=110101199001011234\naddress=北京市东城区")
        waitFor { view.findViewById<TextView>(R.id.idCard).text.toString() == "110101199001011234" }
        assertEquals("张三", view.findViewById<TextView>(R.id.name).text.toString())
        assertTrue("back photo missing", !view.findViewById<View>(R.id.submit).isEnabled)
        click(view, R.id.backImage)
        // The back photo supplies the validity range, stored on the user as given.
        photo(page, "validate=20200101-20400101")
        waitFor { view.findViewById<View>(R.id.submit).isEnabled }
        click(view, R.id.submit)
        waitFor { page.isFinishing }
        assertEquals(LoanServer.PASSED, user.steps[LoanServer.STEP_ID])
        assertEquals("20200101-20400101", user.validation)
    }

    @Test
    fun faceByPhoto() {
        // The face step follows the ID step, so step 0 is passed first.
        passSteps(1)
        val face = launch(Intent(RuntimeEnvironment.getApplication(), FaceAuthActivity::class.java))
        click(face.window.decorView, R.id.takePhoto)
        photo(face, "face")
        waitFor { face.isFinishing }
        assertEquals(LoanServer.PASSED, user.steps[LoanServer.STEP_FACE])
    }

    @Test
    fun personalInfoWithAddressAndContacts() {
        passSteps(2)
        val page = launch(uniqueIntent(AuthPersonalInfoFragment::class.java))
        val view = fragmentOf(page, AuthPersonalInfoFragment::class.java).requireView()
        settle()
        // Each item index answers the next dialog in turn. The address takes three choices.
        fun choose(id: Int, vararg items: Int) {
            click(view, id)
            for (item in items) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        choose(R.id.education, 3)
        choose(R.id.marry, 1)
        choose(R.id.job, 0)
        // Choices 1, 1, 1 give the shown 广东省深圳市南山区, and the server receives 440305 for it.
        choose(R.id.address, 1, 1, 1)
        assertEquals("广东省深圳市南山区", view.findViewById<com.draradex.apparms.widget.IconTextRow>(R.id.address).subText.toString())
        listOf(R.id.companyAddress to "科技园", R.id.addressTime to "24", R.id.firstContact to "李四", R.id.firstPhone to "13900000001",
            R.id.otherContact to "王五").forEach { type(view, it.first, it.second) }
        // Submit stays disabled until the second contact's phone is filled.
        assertTrue("a contact's phone missing", !view.findViewById<View>(R.id.submit).isEnabled)
        type(view, R.id.otherPhone, "13900000002")
        click(view, R.id.submit)
        waitFor { page.isFinishing }
        assertEquals(LoanServer.PASSED, user.steps[LoanServer.STEP_INFO])
        assertEquals("440305", user.personalInfo["address"])
        assertEquals("本科", user.personalInfo["education"])
    }

    @Test
    fun bankCardByPhotoThenSmsBind() {
        // Bank card is the step after the first five.
        passSteps(5)
        user.name = "张三"
        val page = launch(uniqueIntent(BankCardAuthFragment::class.java, "real_name" to "张三"))
        val view = fragmentOf(page, BankCardAuthFragment::class.java).requireView()
        waitFor { view.findViewById<TextView>(R.id.phone).text.toString() == PHONE }
        click(view, R.id.takePhoto)
        // The card number is read with spaces, and the field shows it without them, equal to CARD.
        photo(page, "6222 0202 0011 2233 445")
        waitFor { view.findViewById<TextView>(R.id.bankName).text.toString() == "中国工商银行" }
        assertEquals(CARD, view.findViewById<TextView>(R.id.cardNo).text.toString())
        click(view, R.id.next)
        waitFor { shadowOf(page).peekNextStartedActivityForResult() != null }
        val request = shadowOf(page).nextStartedActivityForResult
        val bind = launch(request.intent)
        val bindView = fragmentOf(bind, BankPhoneAuthFragment::class.java).requireView()
        val code = bindView.findViewById<MulEditText>(R.id.authCode)
        code.findViewById<View>(R.id.getCode).performClick()
        waitFor { server.lastCode(PHONE) != null }
        code.findViewById<TextView>(R.id.input).text = server.lastCode(PHONE)
        click(bindView, R.id.next)
        waitFor { bind.isFinishing }
        // An activity started with launch() does not return its result on its own, so the bind
        // page's result is passed back by hand.
        shadowOf(page).receiveResult(request.intent, shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        assertTrue(page.isFinishing)
        assertEquals(LoanServer.PASSED, user.steps[LoanServer.STEP_BANK])
        // Binding marks the card bound, and the user holds only this one card.
        assertTrue(user.cards.single().bound)
    }

    @Test
    fun bankSearchByPinyinLetters() {
        val page = launch(uniqueIntent(SelectBankFragment::class.java))
        val view = fragmentOf(page, SelectBankFragment::class.java).requireView()
        // The full bank list holds six banks before any search.
        waitFor { view.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount == 6 }
        type(view, R.id.search, "zs")
        val found = view.findViewById<RecyclerView>(R.id.searchView)
        // The letters "zs" match three banks, whose names are compared sorted.
        waitFor { found.adapter?.itemCount == 3 }
        val names = (0 until 3).map { row(found, it).findViewById<TextView>(R.id.bankName).text.toString() }.sorted()
        assertEquals(listOf("中国工商银行", "中国建设银行", "招商银行"), names)
        row(found, names.indexOf("招商银行").let { 0 }).findViewById<View>(R.id.bankItem).performClick()
        assertTrue(page.isFinishing)
        // Picking a bank finishes the page with SELECT_BANK_RESULT and the bank as a parcelable
        // extra.
        assertEquals(SelectBankFragment.SELECT_BANK_RESULT, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getParcelableExtra<SupportBank>("selected_bank") != null)
    }
}
