/*
 * Shows one order's detail and runs its repayment flow. The detail is fetched by order number, and
 * each result fills the progress list and the amount fields, then is returned to the caller as the
 * order status. Repayment starts at the refund button and asks for the pay options. When they are
 * enabled, a web page opens. Otherwise the user picks an account in a bottom dialog, and the
 * chosen card goes through checkOrder, then an SMS-code dialog, then repayment and payConfirm. A
 * successful repayment shows a paid dialog that reloads the detail. cardNum is the state shared
 * between the account picker and the checkOrder result observer.
 */
package com.draradex.whitecard.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.DateUtil
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.whitecard.R
import com.draradex.whitecard.model.Detail
import com.draradex.whitecard.model.OrderDetail
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.model.SelectPayInfo
import com.draradex.whitecard.model.SelectRefundAccount
import com.draradex.whitecard.net.LOADING
import com.draradex.whitecard.net.LOAD_SUCCESS
import com.draradex.whitecard.ui.auth.BankCardAuthFragment
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.OrderDetailViewModel
import com.draradex.whitecard.ui.viewmodel.RepaymentViewModel
import com.draradex.whitecard.wedgit.EmptyView
import com.draradex.whitecard.wedgit.MulEditText
import com.draradex.whitecard.wedgit.dialog.ItemSelectController
import com.draradex.whitecard.wedgit.dialog.MessageConfirmController

class OrderDetailFragment : UniqueActivity.UniFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays empty unless the extras carry "order_num". Every detail request and every appended web
     * URL uses this value.
     */
    private var orderNum = ""
    private lateinit var orderDetailViewModel: OrderDetailViewModel
    private lateinit var repaymentViewModel: RepaymentViewModel
    /**
     * Set when an account is confirmed in the picker and read when checkOrder reports true. While
     * it is null, no SMS dialog appears.
     */
    private var cardNum: String? = null
    /**
     * Kept so that both the confirm handler and the add-bank handler can dismiss the picker. Each
     * call to selectRefundAccount replaces it.
     */
    private var selectRefundAccountDialog: SmartDialog? = null

    companion object {
        /**
         * Result code that is set again every time a new detail arrives, so the caller always gets
         * the latest status.
         */
        const val ORDER_RESULT = 12312
        /**
         * Used as the request code when web pages are launched, and matched against the result
         * code in onActivityResult.
         */
        const val WEBPAY = 10290
    }

    /**
     * Pull-to-refresh only repeats the request. The spinner is switched on and off by
     * orderDetailViewModel's loadCallback.
     */
    override fun onRefresh() {
        orderDetailViewModel.getOrderDetail(orderNum)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_order_detail,
            container,
            false
        )
    }

    /**
     * If there are no extras or the key is missing, orderNum keeps its empty default.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.apply {
            orderNum = getString("order_num", "")
        }
    }


    /**
     * The view models are created first because every callback below uses them. The load callback
     * and the observers are attached before the first getOrderDetail call, so states reported by
     * that call have a receiver.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        orderDetailViewModel = ViewModelProviders.of(this).get(OrderDetailViewModel::class.java)
        repaymentViewModel = ViewModelProviders.of(this).get(RepaymentViewModel::class.java)

        // The EmptyView toggles between itself and the swipe layout it is given as content.
        requireView().findViewById<EmptyView>(R.id.emptyView)
            .setWithContentView(requireView().findViewById(R.id.swipeRefreshLayout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setColorSchemeResources(R.color.colorPrimary)

        val adapter = OrderProgressAdapter()

        requireView().findViewById<RecyclerView>(R.id.recycleView).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.notifyDataSetChanged()

        // Each detail replaces the progress rows, rewrites the amount fields and shows the
        // content. It also stores the status under "order_status" as the fragment's result.
        orderDetailViewModel.orderDetail.observe(this, object : Observer<OrderDetail> {
            override fun onChanged(orderDetail: OrderDetail) {
                adapter.setData(orderDetail.progress)
                adapter.notifyDataSetChanged()
                setOrderAmountDetail(orderDetail.detail)
                requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
                val intent = Intent()
                intent.putExtra("order_status", orderDetail.detail.status)
                setResult(ORDER_RESULT, intent)
            }
        })

        orderDetailViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(state: Int) {
                // The empty or error view takes over only while no detail has been loaded. After a
                // successful load, a failed refresh leaves the old content visible, while the
                // style and the spinner still follow the state.
                if (orderDetailViewModel.orderDetail.value == null) {
                    requireView().findViewById<EmptyView>(R.id.emptyView).showEmptyView(state)
                }
                requireView().findViewById<EmptyView>(R.id.emptyView).setEmptyStyle(state)
                // The spinner runs only while the state equals LOADING. Any other state stops it.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    .isRefreshing = (state == LOADING)
            }
        }
        requireView().findViewById<EmptyView>(R.id.emptyView).setOnReloadClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    orderDetailViewModel.getOrderDetail(orderNum)
                }
            })

        // First load of the order detail.
        orderDetailViewModel.getOrderDetail(orderNum)

        // Only LOAD_SUCCESS from repaymentViewModel is handled here, and it opens the paid dialog.
        // Other states are ignored.
        repaymentViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(state: Int) {
                if (state == LOAD_SUCCESS) {
                    showPaidAlertDialog()
                }
            }
        }

        // With enable set, payment goes straight to a web page built from the first entry's url.
        // For example, an entry url of p?k=v with orderNum 42 becomes p?k=v&orderNum=42. Without
        // enable, the user chooses an account instead.
        repaymentViewModel.payBankList.observe(this, object : Observer<SelectPayInfo> {
            override fun onChanged(selectPayInfo: SelectPayInfo) {
                if (selectPayInfo.enable) {
                    val launcher = Launcher.with(this@OrderDetailFragment, WebActivity::class.java)
                    launcher.putExtra("title", getString(R.string.event_detail))
                    launcher.putExtra(
                        "url",
                        selectPayInfo.list[0].url + "&orderNum=${orderNum}"
                    )
                    launcher.execute(this@OrderDetailFragment, WEBPAY)
                } else {
                    selectRefundAccount(selectPayInfo)
                }
            }
        })

        // A true check result opens the SMS dialog for the card picked earlier. A false result
        // does nothing.
        repaymentViewModel.checkOrderResult.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    cardNum?.let {
                        showRefundDialog(orderNum, it)
                    }
                }
            }
        })

        // The button is visible only for LOAN_SUCCESS and OVERDUE, as set in setOrderAmountDetail.
        requireView().findViewById<TextView>(R.id.refundNow)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    repaymentViewModel.payBankList()
                }
            })

    }

    /**
     * 选择还款账户对转
     */
    private fun selectRefundAccount(selectPayInfo: SelectPayInfo) {
        // Builds the bottom account picker. Its confirm and item callbacks share one adapter, so
        // the selection made by taps is what confirm reads.
        val controller = ItemSelectController(requireContext())
        val adapter = RefundAccountAdapter(requireContext(), selectPayInfo)
        controller.setHintText(getString(R.string.select_card_num))
            .setConfirmText(getString(R.string.ok))
            .setOnConfirmClickListener(object : ItemSelectController.OnConfirmClickListener {
                override fun onConfirm(dialog: SmartDialog) {
                    // An entry with a null or empty card number is a link entry, so its url plus
                    // the order number opens in the web page. An entry with a card number is
                    // checked through checkOrder, whose true result opens the SMS dialog. The
                    // picker closes in both cases.
                    val selectRefundAccount = adapter.getSelectedItem()
                    cardNum = selectRefundAccount.bankCardNum
                    if (cardNum.isNullOrEmpty()) {
                        val launcher =
                            Launcher.with(this@OrderDetailFragment, WebActivity::class.java)
                        launcher.putExtra("title", getString(R.string.event_detail))
                        launcher.putExtra(
                            "url",
                            selectRefundAccount.url.toString() + "&orderNum=${orderNum}"
                        )
                        launcher.execute(this@OrderDetailFragment, WEBPAY)
                    } else {
                        repaymentViewModel.checkOrder(orderNum, cardNum!!)
                    }
                    selectRefundAccountDialog?.dismiss()
                }

            })
        adapter.setOnClickListener(object : RefundAccountAdapter.OnClickListener {
            override fun onClick(selectRefundAccount: SelectRefundAccount) {
                // Marks the tapped entry as selected and redraws the list. getSelectedItem on
                // confirm returns the adapter's current choice.
                selectRefundAccount.selected = true
                adapter.notifyDataSetChanged()
            }

            // Opens bank card authentication and closes the picker. The list is not reloaded here,
            // so the user reopens it from the refund button.
            override fun addBank() {
                UniqueActivity.launcher(this@OrderDetailFragment, BankCardAuthFragment::class.java)
                    .execute()
                selectRefundAccountDialog?.dismiss()
            }
        })
        controller.setAdapter(adapter)
        // Shown at the bottom at full width and two thirds of the screen height.
        selectRefundAccountDialog = SmartDialog.solo(requireActivity())
        selectRefundAccountDialog?.setCustomViewController(controller)
            ?.setWindowGravity(Gravity.BOTTOM)
            ?.setWindowAnim(R.style.BottomDialogAnimation)
            ?.setWidthScale(1.0f)
            ?.setHeightScale(0.66f)
            ?.show()
    }

    /**
     * 显示已支付
     */
    private fun showPaidAlertDialog() {
        // The dialog is shown first and the controller is configured afterwards. Touching outside
        // does not close it and the close control is hidden, so confirm is the only way out.
        // Confirm reloads the detail so the new status appears.
        val controller = MessageConfirmController(requireContext())
        SmartDialog.solo(requireActivity())
            .setCustomViewController(controller)
            .setCancelableOnTouchOutside(false)
            .setWidthScale(0.712f)
            .show()

        controller.onConfirmClickListener = object : MessageConfirmController.OnConfirmClickListener {
                override fun onConfirm(dialog: SmartDialog) {
                    orderDetailViewModel.getOrderDetail(orderNum)
                    dialog.dismiss()
                }
            }
        controller.closeVisible(false)
        controller.titleText(getString(R.string.upload_success))
        controller.hintMsg(getString(R.string.refund_success_hint_msg))
        controller.confirmText(getString(R.string.ok))
    }

    /**
     * 设置订单详细信息
     */
    private fun setOrderAmountDetail(detail: Detail) {
        // Each call first resets visibility to the defaults: the detail block is shown, and the
        // overdue fields and refund button are hidden. Without this reset, fields from a previous
        // status would stay visible after a refresh.
        requireView().findViewById<TextView>(R.id.orderDetailText).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.orderDetailGroup).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.overdueFee).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.overdueDays).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.refundNow).visibility = View.GONE
        // Overdue fee and days appear for both the open and the completed overdue status.
        if (detail.status == OrderInfo.OVERDUE || detail.status == OrderInfo.COMPLETE_OVERDUE) {
            requireView().findViewById<TextView>(R.id.overdueFee).text =
                getString(R.string.overdue_fee_x, detail.exceedFee)
            requireView().findViewById<TextView>(R.id.overdueDays).text =
                getString(R.string.overdue_days_x, detail.exceedDays)

            requireView().findViewById<TextView>(R.id.overdueFee).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.overdueDays).visibility = View.VISIBLE
        }

        // For example, OVERDUE shows the overdue fields, the arrival bank, the due date and the
        // refund button. COMPLETE_OVERDUE shows the overdue fields and the repay bank, with no
        // button. Statuses not listed here leave the bank and date texts as they were.
        when (detail.status) {
            OrderInfo.AUTHING, OrderInfo.AUTH_FAIL, OrderInfo.LOANING, OrderInfo.LOAN_FAIL -> {
                requireView().findViewById<TextView>(R.id.orderDetailText).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.orderDetailGroup).visibility =
                    View.GONE
            }
            OrderInfo.LOAN_SUCCESS, OrderInfo.OVERDUE -> {
                requireView().findViewById<TextView>(R.id.arrivalBank).text =
                    getString(R.string.arrival_bank_x_x, detail.bankName, detail.bankNumber)
                requireView().findViewById<TextView>(R.id.deadLine).text = getString(
                    R.string.deserve_to_pay_date_x,
                    DateUtil.format(detail.repaymentDate, DateUtil.FORMAT_SPECIAL_SLASH_NO_HOUR)
                )
                requireView().findViewById<TextView>(R.id.refundNow).visibility = View.VISIBLE
            }
            OrderInfo.COMPLETE_OVERDUE, OrderInfo.COMPLETE -> {
                requireView().findViewById<TextView>(R.id.arrivalBank).text =
                    getString(R.string.repay_bank_x_x, detail.bankName, detail.bankNumber)
                requireView().findViewById<TextView>(R.id.deadLine).text = getString(
                    R.string.arrival_dead_line_x,
                    DateUtil.format(detail.repaymentDate, DateUtil.FORMAT_SPECIAL_SLASH_NO_HOUR)
                )
            }
        }
        val spannedText =
            SpannableStringBuilder(getString(R.string.arrival_amount_x, detail.obtain))
        // Colors everything from index 4 to the end of the formatted text. A 10-character string,
        // for instance, gets the color on characters 4 to 9. The formatted text must be at least
        // four characters long, or setSpan throws.
        spannedText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.textColorStrength)),
            4, spannedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.orderAmount).text = spannedText
        requireView().findViewById<TextView>(R.id.fee).text =
            getString(R.string.fee_x, detail.stampTax)

        requireView().findViewById<TextView>(R.id.refundAmount).text =
            getString(R.string.refund_amount_x, detail.payment)
    }

    /**
     * SMS-code dialog for repaying with one card. Requesting a code starts repayment for this
     * order and card, and confirming sends the typed code to payConfirm.
     */
    private fun showRefundDialog(orderNumber: String, bankCardNum: String) {
        val controller = MessageConfirmController(requireContext())
            .titleText(getString(R.string.sms_auth))
            .confirmText(getString(R.string.ok))

        val view = layoutInflater.inflate(R.layout.view_refund_money, null, false)
        view.findViewById<MulEditText>(R.id.mulEditText)
            .apply {
                setOnGetAuthCodeListener(object : MulEditText.OnGetAuthCodeListener {
                    // Returns true after starting repayment. Any LOAD_SUCCESS reported by
                    // repaymentViewModel opens the paid dialog through its load callback.
                    override fun onGetAuthClick(type: Int): Boolean {
                        repaymentViewModel.repayment(orderNumber, bankCardNum)
                        return true
                    }
                })
                // The watcher receives the controller, because confirm starts disabled and its
                // later state is left to the watcher.
                addTextChangeListener(RefundTextWatcher(controller))
                setSameCallBack (RefundSameCallBack(view))
            }
        SmartDialog.solo(requireActivity())
            .setCustomViewController(controller)
            .setCancelableOnTouchOutside(false)
            .setWidthScale(0.712f)
            .show()
        controller.confirmEnable(false)
        controller.onConfirmClickListener = object : MessageConfirmController.OnConfirmClickListener {
            override fun onConfirm(dialog: SmartDialog) {
                repaymentViewModel.payConfirm(view.findViewById<MulEditText>(R.id.mulEditText).text)
                dialog.dismiss()
            }
        }
        // The content view is attached after the dialog is shown and the listener is set.
        controller.setContentView(view)
    }

    /**
     * Only the result code is checked. Any returning activity whose result code equals WEBPAY
     * reloads the detail, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            WEBPAY -> {
                orderDetailViewModel.getOrderDetail(orderNum)
            }
        }
    }

}
