/*
 * Drives the loan home screen: it loads home, banner, notice and event data through four view
 * models and redraws a borrow card, an order-progress card or a loan-success card from the home
 * data's type. onViewCreated must run initViewModel first, because the setup helpers after it
 * observe view-model fields that are lateinit until then. The borrow path goes from onClick
 * through loan detail and a confirm dialog to borrowViewModel.borrow. The repayment path goes from
 * the refund button through a bank list and a card picker, or a web page, then an order check and
 * an SMS dialog to payConfirm. Fields such as homeData, cardNum and temptOrderNum carry values
 * between these dialogs and their later callbacks.
 */
package com.draradex.whitecard.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.DateUtil
import com.draradex.apparms.utils.Display
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.banner.Banner
import com.draradex.apparms.widget.banner.HomeBanner
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.apparms.widget.notice.Notice
import com.draradex.apparms.widget.notice.NoticeView
import com.draradex.asptools.FilterFastClick
import com.draradex.whitecard.Preference
import com.draradex.whitecard.R
import com.draradex.whitecard.model.BannerData
import com.draradex.whitecard.model.HomeData
import com.draradex.whitecard.model.HomePopup
import com.draradex.whitecard.model.LoanDetail
import com.draradex.whitecard.model.NoticeData
import com.draradex.whitecard.model.SelectPayInfo
import com.draradex.whitecard.model.SelectRefundAccount
import com.draradex.whitecard.model.local.LocalUser
import com.draradex.whitecard.net.LOAD_SUCCESS
import com.draradex.whitecard.ui.auth.BankCardAuthFragment
import com.draradex.whitecard.ui.base.BaseFragment
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.BorrowViewModel
import com.draradex.whitecard.ui.viewmodel.EventViewModel
import com.draradex.whitecard.ui.viewmodel.HomeViewModel
import com.draradex.whitecard.ui.viewmodel.RepaymentViewModel
import com.draradex.whitecard.wedgit.MulEditText
import com.draradex.whitecard.wedgit.dialog.EventPopup
import com.draradex.whitecard.wedgit.dialog.ItemSelectController
import com.draradex.whitecard.wedgit.dialog.MessageConfirmController

import kotlinx.android.synthetic.main.fragment_home.*
import kotlin.math.ceil
import kotlin.math.floor

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Used as the request code when the web payment page is opened from the card picker, and
     * compared with the result code in onActivityResult; only a match triggers a home data reload.
     */
    private val WEBPAY = 10290

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var repaymentViewModel: RepaymentViewModel
    private lateinit var borrowViewModel: BorrowViewModel
    private lateinit var eventViewModel: EventViewModel

    private lateinit var orderProgressAdapter: OrderProgressAdapter

    private var selectRefundAccountDialog: SmartDialog? = null
    /**
     * Order number saved when an SMS code is requested in showRefundDialog, and read later by the
     * paid dialog to open that order's detail.
     */
    private var temptOrderNum: String = ""
    /**
     * Latest home data from setView; the refund flow reads its orderNumber, and any step that
     * needs it does nothing while it is null.
     */
    private var homeData: HomeData? = null
    /**
     * Reset to false on every setView and set true only for type 1, so onClick can only request a
     * loan while the selector is showing.
     */
    private var canBorrow = false
    /**
     * Card number chosen in the refund account picker, kept so the checkOrderResult observer can
     * open the SMS dialog for the same card.
     */
    private var cardNum: String? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        view.findViewById<TextView>(R.id.borrow).setOnClickListener(this)
        // The left arrow steps the price pager back one page and stops at page 0.
        view.findViewById<View>(R.id.leftArrow).setOnClickListener {
            if (priceMark.currentItem > 0) {
                priceMark.currentItem = priceMark.currentItem - 1
            }
        }
        view.findViewById<View>(R.id.rightArrow).setOnClickListener {
            if (priceMark.currentItem < priceMark.adapter!!.count) {
                priceMark.currentItem = priceMark.currentItem + 1
            }
        }
        setInitialView()
        setBanner()
        setNotice()
        // Stretch the cards so the page fills the screen below the title bar
        view.findViewById<ConstraintLayout>(R.id.content).post {
            val contentHeight = (Display.getScreenHeight(context) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, activity!!.resources.displayMetrics)).toInt()
            view.findViewById<ConstraintLayout>(R.id.content).minHeight = contentHeight
            val cardHeight = contentHeight - view.findViewById<HomeBanner>(R.id.banner).height
            view.findViewById<CardView>(R.id.borrowView).minimumHeight = cardHeight
            view.findViewById<CardView>(R.id.borrowProgressView).minimumHeight = cardHeight
            view.findViewById<CardView>(R.id.loanSuccessView).minimumHeight = cardHeight
        }
        // Requested only after initViewModel has attached the homePopup observer, so the result is
        // not missed.
        eventViewModel.event()
    }

    private fun initViewModel() {
        eventViewModel = ViewModelProviders.of(this).get(EventViewModel::class.java)
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        repaymentViewModel = ViewModelProviders.of(this).get(RepaymentViewModel::class.java)
        borrowViewModel = ViewModelProviders.of(this).get(BorrowViewModel::class.java)
        // Whenever the borrow view model signals shouldSetDefault, the bank card screen opens.
        borrowViewModel.shouldSetDefault.observe(viewLifecycleOwner, Observer {
            UniqueActivity.launcher(this, BankcardFragment::class.java).execute()
        })
        homeViewModel.homeData.observe(viewLifecycleOwner,
                Observer<HomeData> {
                    setView(it)
                })
        // Any LOAD_SUCCESS reported through this callback shows the paid dialog, which is the last
        // step of the refund flow.
        repaymentViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(loadState: Int) {
                if (loadState == LOAD_SUCCESS) {
                    showPaidAlertDialog()
                }
            }
        }
        repaymentViewModel.payBankList.observe(viewLifecycleOwner, Observer<SelectPayInfo> {
            // An enabled pay list skips the card picker: it opens the first entry's url with the
            // order number added, so the list must have at least one entry.
            if (it.enable) {
                Launcher.with(this, WebActivity::class.java)
                        .putExtra("title", getString(R.string.event_detail))
                        .putExtra("url", "${it.list[0].url}&orderNum=${homeData?.orderNumber}")
                        .execute()
            } else {
                selectRefundAccount(it)
            }
        })
        repaymentViewModel.checkOrderResult.observe(viewLifecycleOwner,
                Observer {
                    // A true check result opens the SMS dialog only when both the order data and a
                    // chosen card are present.
                    if (it && homeData != null && cardNum != null)
                        showRefundDialog(homeData!!.orderNumber, cardNum!!)
                })
        borrowViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(loadState: Int) {
                // After a successful borrow, the home data is reloaded, so setView redraws the
                // cards to match the new order state.
                if (loadState == LOAD_SUCCESS) {
                    homeViewModel.getData()
                    ToastUtil.showToast(R.string.order_success)
                }
            }
        }
        eventViewModel.homePopup.observe(viewLifecycleOwner,
                Observer<HomePopup> {
                    showEventPopup(it)
                })
    }

    private fun showEventPopup(homePopup: HomePopup) {
        // Skip the popup if this event was already shown today
        val popInfo = Preference.get().eventPopInfo
        // The preference holds "date,code" for the last popup shown. If D is today's formatted
        // date and "D,A" is stored, a popup with code A is skipped, while code B is shown and
        // overwrites the value with "D,B". Only one code is remembered at a time.
        if (popInfo.isNotBlank()) {
            val split = popInfo.split(",")
            if (split.contains(homePopup.code)) {
                if (split.isNotEmpty() && split[0] == DateUtil.format(System.currentTimeMillis(), DateUtil.FORMAT_DATE_ARENA)) {
                    return
                }
            }
        }
        // The value is written before the dialog appears, so a popup counts as seen even if it is
        // closed without a click.
        Preference.get().eventPopInfo = "${DateUtil.format(System.currentTimeMillis(), DateUtil.FORMAT_DATE_ARENA)},${homePopup.code}"
        val eventPopup = EventPopup(context!!)
        eventPopup.setOnEventClickListener(object : EventPopup.OnEventClickListener {
            override fun onEventClick(url: String, dialog: SmartDialog) {
                Launcher.with(this@HomeFragment, WebActivity::class.java)
                        .putExtra("rewrite_title", false)
                        .putExtra("title", getString(R.string.event_detail))
                        .putExtra("url", homePopup.url)
                        .execute()
                dialog.dismiss()
            }
        })
        eventPopup.setData(homePopup)
        SmartDialog.solo(activity!!)
                .setCustomViewController(eventPopup)
                .setCancelableOnTouchOutside(false)
                .setWidthScale(0.712f)
                .show()
    }

    private fun setInitialView() {
        val sb = SpannableStringBuilder(getString(R.string.borrow_success_num_x, " 50000+ "))
        // The span covers characters 2 up to 10, eight characters, which is the length of the
        // padded argument " 50000+ ". The fixed indices therefore depend on where the resource
        // string places that argument.
        sb.setSpan(AbsoluteSizeSpan(14, true), 2, 10, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        borrowNum.text = (sb)
        emptyView.setWithContentView(recycleView)
        // The empty view starts out shown over the progress list until setView finds progress
        // items.
        emptyView.showEmptyView(2)
        emptyView.hintText?.apply {
            setTextColor(ContextCompat.getColor(this@HomeFragment.context!!, R.color.textColorPrimary))
            paint.isFakeBoldText = true
        }
        recycleView.layoutManager = LinearLayoutManager(context)
        orderProgressAdapter = OrderProgressAdapter()
        recycleView.adapter = orderProgressAdapter
    }

    private fun showPaidAlertDialog() {
        val controller = MessageConfirmController(context!!)
                .titleText(getString(R.string.upload_success))
                .hintMsg(getString(R.string.refund_success_hint_msg))
                .confirmText(getString(R.string.ok))
                .closeVisible(false)
        SmartDialog.solo(activity!!)
                .setCustomViewController(controller)
                .setCancelableOnTouchOutside(false)
                .setWidthScale(0.712f)
                .show()
        controller.onConfirmClickListener = object : MessageConfirmController.OnConfirmClickListener {
            // The listener is attached after show, which works because it is only read when the
            // user taps confirm.
            override fun onConfirm(dialog: SmartDialog) {
                UniqueActivity.launcher(this@HomeFragment, OrderDetailFragment::class.java)
                        .putExtra("order_num", temptOrderNum)
                        .execute()
                dialog.dismiss()
            }
        }
    }

    fun showLoanConfirm(loanDetail: LoanDetail) {
        val controller = MessageConfirmController(context!!)
                .titleText(getString(R.string.apply_loan))
                .setPositive(getString(R.string.confirm_apply), object : MessageConfirmController.OnConfirmClickListener {
                    override fun onConfirm(dialog: SmartDialog) {
                        // The loan id is the value at the pager's current page, or 0 when the
                        // pager holds no PriceMarkAdapter. It is sent as a string to borrow.
                        val id = if (priceMark.adapter is PriceMarkAdapter) {
                            (priceMark.adapter as PriceMarkAdapter).getLoan(priceMark.currentItem)
                        } else {
                            0
                        }
                        borrowViewModel.borrow(id.toString())
                        dialog.dismiss()
                    }
                })
        SmartDialog.solo(activity!!)
                .setCustomViewController(controller)
                .setCancelableOnTouchOutside(false)
                .setWidthScale(0.712f)
                .show()
        // The detail content is filled in and attached after the dialog is shown; it shows amount,
        // period, stamp tax, amount received and the target bank account.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_loan_detail_content, null, false)
        contentView.findViewById<TextView>(R.id.loanAmount).text = getString(R.string.loan_amount_x, loanDetail.loan)
        contentView.findViewById<TextView>(R.id.loanPeriod).text = getString(R.string.loan_period_x, loanDetail.days.toString())
        contentView.findViewById<TextView>(R.id.loanFee).text = getString(R.string.loan_fee_x, loanDetail.stampTax)
        contentView.findViewById<TextView>(R.id.arrivalAmount).text = getString(R.string.loan_arrival_amount_x, loanDetail.obtain)
        contentView.findViewById<TextView>(R.id.arrivalBank).text = getString(R.string.loan_arrival_account_x, loanDetail.bankName, loanDetail.bankNumber)
        controller.setContentView(contentView)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes only when the fragment becomes visible while it is added. homeViewModel is
        // lateinit and set in onViewCreated, so reaching this line before that point would throw.
        if (isVisibleToUser && isAdded) {
            homeViewModel.findNewsList()
            homeViewModel.findBannerList()
            homeViewModel.getData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads news, banners and home data, and the observers set up in
        // onViewCreated redraw the screen.
        homeViewModel.findNewsList()
        homeViewModel.findBannerList()
        homeViewModel.getData()
    }

    private fun setBanner() {
        homeViewModel.bannerList.observe(viewLifecycleOwner,
                Observer<ArrayList<BannerData>> {
                    banner.setHomeAdvertisement(it)
                })
        banner.setOnBannerClickListener(object : HomeBanner.OnBannerClickListener {
            override fun onBannerClick(information: Banner) {
                if (information is BannerData) {
                    Launcher.with(this@HomeFragment, WebActivity::class.java)
                            .putExtra("rewrite_title", false)
                            .putExtra("title", getString(R.string.event_detail))
                            .apply {
                                // jumpType 1 passes the content as a url and 2 as html. Any other
                                // value adds neither extra, so the web screen gets only its title.
                                when (information.jumpType) {
                                    1 -> {
                                        putExtra("url", information.jumpContent)
                                    }
                                    2 -> {
                                        putExtra("html", information.jumpContent)
                                    }
                                }
                            }
                            .execute()
                }
            }
        })
    }

    private fun setNotice() {
        homeViewModel.newsList.observe(viewLifecycleOwner,
                Observer<ArrayList<NoticeData>> {
                    notice.setNoticeList(it)
                })
        notice.setOnNoticeClickListener(object : NoticeView.OnNoticeClickListener {
            override fun onNoticeClick(notice: Notice) {
                if (notice is NoticeData) {
                    Launcher.with(this@HomeFragment, WebActivity::class.java)
                            .putExtra("rewrite_title", false)
                            .putExtra("title", getString(R.string.notice_detail))
                            .apply {
                                // Format 1 is opened as html, and every other format, 2 included,
                                // is opened as a url.
                                when (notice.format) {
                                    1 -> {
                                        putExtra("html", notice.content)
                                    }
                                    2 -> {
                                        putExtra("url", notice.content)
                                    }
                                    else -> {
                                        putExtra("url", notice.content)
                                    }
                                }
                            }
                            .execute()
                }
            }
        })
    }

    private fun setView(data: HomeData) {
        this.homeData = data
        // Borrowing stays disabled unless the type 1 branch below turns it back on.
        this.canBorrow = false
        // With null progress, or a list that leaves the adapter empty, the empty view is shown
        // instead of the list.
        data.progress?.let {
            orderProgressAdapter.setData(it)
            orderProgressAdapter.notifyDataSetChanged()
            if (orderProgressAdapter.itemCount > 0) {
                emptyView.showContent()
            } else {
                emptyView.showEmptyView(2)
            }
        } ?: emptyView.showEmptyView(2)
        // Tapping a visible price page selects it; the touch is then forwarded to the pager
        priceContainer.setOnTouchListener { _, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                // On finger up, the pager child under the touch point is looked up; its tag must
                // be the page index as an Int, or the cast throws.
                for (index in 0 until priceMark.childCount) {
                    val view = priceMark.getChildAt(index)
                    if (view != null) {
                        if (inRangeOfView(view, event)) {
                            priceMark.currentItem = view.tag as Int
                            break
                        }
                    }
                }
            }
            // Every event, the up event included, is passed on to the pager, and its result
            // becomes the listener's result, so swipes anywhere on the container move the pages.
            priceMark.onTouchEvent(event)
        }
        // A type that is not 0 to 5 leaves all card visibility as it was.
        when (data.type) {
            // Type 0 shows the borrow card with the default view and the auth hint, and hides the
            // price selector.
            0 -> {
                borrowView.visibility = View.VISIBLE
                borrowProgressView.visibility = View.GONE
                loanSuccessView.visibility = View.GONE
                borrowDefaultView.visibility = View.VISIBLE
                priceMarkContainer.visibility = View.GONE
                borrowAuthHint.text = getString(R.string.can_borrow_after_auth)
                borrowAuthHint.visibility = View.VISIBLE
            }
            // Type 1 swaps the default view for the price selector and picks the guest hint: guest
            // == 1 gets new_guest, any other value old_guest.
            1 -> {
                borrowDefaultView.visibility = View.GONE
                priceMarkContainer.visibility = View.VISIBLE
                canBorrow = true
                setLoanSelector(data.loans)
                borrowView.visibility = View.VISIBLE
                borrowProgressView.visibility = View.GONE
                loanSuccessView.visibility = View.GONE
                borrowAuthHint.text = getString(if (data.guest == 1) R.string.new_guest else R.string.old_guest)
            }
            // Types 2 and 3 both show the progress card and show borrowAgain only when url is
            // non-empty. Type 2 then forces the empty view, while type 3 forces the content view.
            2 -> {
                borrowView.visibility = View.GONE
                borrowProgressView.visibility = View.VISIBLE
                loanSuccessView.visibility = View.GONE
                if (TextUtils.isEmpty(data.url)) {
                    borrowAgain.visibility = View.INVISIBLE
                } else {
                    borrowAgain.visibility = View.VISIBLE
                    borrowAgain.setOnClickListener {
                        Launcher.with(this@HomeFragment, WebActivity::class.java)
                                .putExtra("url", data.url)
                                .execute()
                    }
                }
                emptyView.showEmptyView(2)
            }
            3 -> {
                borrowView.visibility = View.GONE
                borrowProgressView.visibility = View.VISIBLE
                loanSuccessView.visibility = View.GONE
                if (TextUtils.isEmpty(data.url)) {
                    borrowAgain.visibility = View.INVISIBLE
                } else {
                    borrowAgain.visibility = View.VISIBLE
                    borrowAgain.setOnClickListener {
                        Launcher.with(this@HomeFragment, WebActivity::class.java)
                                .putExtra("url", data.url)
                                .execute()
                    }
                }
                emptyView.showContent()
            }
            // Types 4 and 5 show the loan-success card with a refund button that starts the
            // pay-list request. Type 4 shows the deadline and remaining days, and type 5 shows the
            // overdue fee and days instead.
            4 -> {
                borrowView.visibility = View.GONE
                borrowProgressView.visibility = View.GONE
                loanSuccessView.visibility = View.VISIBLE
                successMsg.text = (getString(R.string.loan_success))
                refund.setOnClickListener() {
                    repaymentViewModel.payBankList()
                }
                refundAmount.subText = data.payment
                // repaymentDate is formatted with the slash date pattern without hours.
                refundDeadLine.subText = DateUtil.format(data.repaymentDate, DateUtil.FORMAT_SPECIAL_SLASH_NO_HOUR)
                refundDeadLine.visibility = View.VISIBLE
                remainDays.subText = data.arrivalTime
                remainDays.visibility = View.VISIBLE
                overdueFee.visibility = View.GONE
                overdueDays.visibility = View.GONE
            }
            5 -> {
                borrowView.visibility = View.GONE
                borrowProgressView.visibility = View.GONE
                loanSuccessView.visibility = View.VISIBLE
                successMsg.text = (getString(R.string.loan_overdue))
                refund.setOnClickListener() {
                    repaymentViewModel.payBankList()
                }
                refundAmount.subText = data.payment
                refundDeadLine.visibility = View.GONE
                remainDays.visibility = View.GONE
                overdueFee.subText = data.exceedFee
                overdueFee.visibility = View.VISIBLE
                overdueDays.subText = data.exceedDays
                overdueDays.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Converts the child's screen x into priceContainer coordinates, which are the frame of ev.x
     * here because the touch listener sits on priceContainer. For example, a child at screen x 300
     * inside a container at x 100 covers 200 to 350 when 150px wide. Only x is tested, and both
     * edges count as inside.
     */
    private fun inRangeOfView(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val parent = IntArray(2)
        priceContainer.getLocationOnScreen(parent)
        val x = location[0] - parent[0]
        if (ev.x < x || ev.x > x + view.width) {
            return false
        }
        return true
    }

    private fun setLoanSelector(loans: List<Int>) {
        // The current page is read before the adapter is replaced, so a refresh keeps the user's
        // chosen amount. ViewPager clamps the restored index to the new page count.
        val selectedItem = priceMark.currentItem
        val priceMarkAdapter = PriceMarkAdapter(loans)
        priceMark.adapter = priceMarkAdapter
        priceMark.pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, resources.displayMetrics).toInt()
        priceMark.setPageTransformer(true, LoanPriceMarkTransformer())
        // Up to 4 pages on each side stay created, so they remain pager children that the tap
        // hit-test in setView can find.
        priceMark.offscreenPageLimit = 4
        // Old listeners are removed first, because setView calls this method on every data update
        // and would otherwise pile them up.
        priceMark.clearOnPageChangeListeners()
        priceMark.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The nearest page is highlighted while dragging: position + offset is rounded up
                // only above 0.5. For example, position 1 with offset 0.7 gives ceil(1.7) = 2,
                // while offset 0.3 or exactly 0.5 gives floor, so 1.
                val offset = if (positionOffset < 0) 0.toDouble() else positionOffset.toDouble()
                val index = if (offset > 0.5) {
                    ceil(position * 1.0 + offset)
                } else {
                    floor(position * 1.0 + offset)
                }
                priceMarkAdapter.setSelectedIndex(index.toInt())
                val loan = priceMarkAdapter.getLoan(index.toInt())
                loanAmount.text = loan.toString()
            }

            override fun onPageSelected(position: Int) {
                priceMarkAdapter.setSelectedIndex(position)
                // Each arrow is disabled at its end of the list: left on page 0, right on the last
                // page.
                leftArrow.isEnabled = (position != 0)
                rightArrow.isEnabled = (position < priceMarkAdapter.count - 1)
                val loan = priceMarkAdapter.getLoan(position)
                loanAmount.text = loan.toString()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        priceMark.setCurrentItem(selectedItem, false)
        // With fewer than two loans, the pager, pointer and arrows are hidden, and only the amount
        // text shows.
        if (loans.size >= 2) {
            pointer.visibility = View.VISIBLE
            priceMark.visibility = View.VISIBLE
            leftArrow.visibility = View.VISIBLE
            rightArrow.visibility = View.VISIBLE
        } else {
            pointer.visibility = View.GONE
            priceMark.visibility = View.GONE
            leftArrow.visibility = View.GONE
            rightArrow.visibility = View.GONE
        }
        if (loans.isNotEmpty()) {
            // An empty list shows "0"; otherwise the amount at the clamped current page is shown.
            loanAmount.text = loans[priceMark.currentItem].toString()
        } else {
            loanAmount.text = "0"
        }
        leftArrow.isEnabled = priceMark.currentItem != 0
        rightArrow.isEnabled = priceMark.currentItem < priceMarkAdapter.count - 1
    }

    @FilterFastClick
    override fun onClick(v: View?) {
        if (v?.id == R.id.borrow) {
            // There are three outcomes: with borrowing enabled, loan detail is fetched for the
            // current page's amount (0 if the adapter is not a PriceMarkAdapter); a logged-in user
            // who cannot borrow is sent to GainCreditFragment; everyone else is asked to log in.
            if (canBorrow) {
                val id = if (priceMark.adapter is PriceMarkAdapter) {
                    (priceMark.adapter as PriceMarkAdapter).getLoan(priceMark.currentItem)
                } else {
                    0
                }
                // The observer is tied to the fragment's lifecycle. Success opens the confirm
                // dialog and requires a non-null detail, while a failure with a non-null error
                // shows its msg as a toast.
                borrowViewModel.loanDetail(id.toString()).observe(this, object : Observer<Result<LoanDetail?>> {
                    override fun onChanged(result: Result<LoanDetail?>) {
                        result.doSuccess {
                            showLoanConfirm(it!!)
                        }.doFailure {
                            it?.apply {
                                ToastUtil.show(this@HomeFragment.context, it.msg)
                            }
                        }
                    }
                })
            } else if (LocalUser.getUser().isLogin) {
                context?.let {
                    UniqueActivity.launcher(it, GainCreditFragment::class.java).execute()
                }
            } else {
                requestLogin()
            }
        }
    }

    private fun selectRefundAccount(selectPayInfo: SelectPayInfo) {
        val controller = ItemSelectController(context!!)
        val refundAccountAdapter = RefundAccountAdapter(context!!, selectPayInfo)
        controller.setHintText(getString(R.string.select_card_num))
                .setConfirmText(getString(R.string.ok))
                .setOnConfirmClickListener(object : ItemSelectController.OnConfirmClickListener {
                    override fun onConfirm(dialog: SmartDialog) {
                        val selectedItem = refundAccountAdapter.getSelectedItem()
                        // With home data present, an empty or null card number opens the web pay
                        // page for result WEBPAY, and a real card number starts an order check
                        // whose result opens the SMS dialog. The picker closes in every case.
                        if (homeData != null) {
                            cardNum = selectedItem.bankCardNum;
                            if (cardNum.isNullOrEmpty()) {
                                Launcher.with(this@HomeFragment, WebActivity::class.java)
                                        .putExtra("title", getString(R.string.event_detail))
                                        .putExtra("url", "${selectedItem.url}&orderNum=${homeData!!.orderNumber}")
                                        .execute(this@HomeFragment, WEBPAY)
                            } else {
                                repaymentViewModel.checkOrder(homeData!!.orderNumber, cardNum!!)
                            }
                        }
                        selectRefundAccountDialog?.dismiss()
                    }
                })
        refundAccountAdapter.setOnClickListener(object : RefundAccountAdapter.OnClickListener {
            override fun onClick(account: SelectRefundAccount) {
                // A tapped account is marked selected and the list is redrawn; getSelectedItem
                // reads this flag on confirm.
                account.selected = true
                refundAccountAdapter.notifyDataSetChanged()
            }

            // Adding a bank opens the bank card auth screen and closes the picker.
            override fun addBank() {
                UniqueActivity.launcher(this@HomeFragment, BankCardAuthFragment::class.java).execute()
                selectRefundAccountDialog?.dismiss()
            }
        })
        controller.setAdapter(refundAccountAdapter)
        // The dialog is kept in a field so the confirm and add-bank callbacks can close it. It
        // opens as a full-width bottom sheet at 66% of the screen height.
        selectRefundAccountDialog = SmartDialog.solo(activity!!)
        selectRefundAccountDialog?.setCustomViewController(controller)
                ?.setWindowGravity(Gravity.BOTTOM)
                ?.setWindowAnim(R.style.BottomDialogAnimation)
                ?.setWidthScale(1.0f)
                ?.setHeightScale(0.66f)
                ?.show()
    }

    private fun showRefundDialog(orderNumber: String, bankCardNum: String) {
        val controller = MessageConfirmController(context!!)
                .titleText(getString(R.string.sms_auth))
                .confirmText(getString(R.string.ok))
        val refundMoneyView = layoutInflater.inflate(R.layout.view_refund_money, null, false)
        val mulEditText = refundMoneyView.findViewById<MulEditText>(R.id.mulEditText)
        mulEditText.setOnGetAuthCodeListener(object : MulEditText.OnGetAuthCodeListener {
            override fun onGetAuthClick(type: Int): Boolean {
                // Requesting the SMS code saves the order number for the paid dialog and starts
                // the repayment for this order and card. Returning true is passed back to
                // MulEditText's listener.
                temptOrderNum = orderNumber
                repaymentViewModel.repayment(orderNumber, bankCardNum)
                return true
            }
        })
        mulEditText.addTextChangeListener(RefundTextWatcher(controller))
        mulEditText.setSameCallBack(RefundSameCallBack(refundMoneyView))
        SmartDialog.solo(activity!!)
                .setCustomViewController(controller)
                .setCancelableOnTouchOutside(false)
                .setWidthScale(0.712f)
                .show()
        // Confirm starts disabled, after show; the text watcher built with this controller is the
        // only shown code that holds the controller afterwards.
        controller.confirmEnable(false)
        controller.onConfirmClickListener = object : MessageConfirmController.OnConfirmClickListener {
            override fun onConfirm(dialog: SmartDialog) {
                // Confirm sends the entered code to payConfirm and closes the dialog; a success
                // then reaches the repayment loadCallback and its paid dialog.
                repaymentViewModel.payConfirm(mulEditText.text)
                dialog.dismiss()
            }
        }
        controller.setContentView(refundMoneyView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode, not requestCode, is compared with WEBPAY, so the reload depends on the web
        // screen returning that value as its result.
        if (resultCode == WEBPAY) {
            homeViewModel.getData()
        }
    }
}
