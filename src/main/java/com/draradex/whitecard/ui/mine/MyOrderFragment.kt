/*
 * Shows the user's orders as a paged list inside a swipe layout that supports pull-to-refresh and
 * load-more. OrderViewModel holds the page counter and the orderList data, and this fragment calls
 * orderList() at first setup, on refresh after resetting the page to 0, on load-more and on reload
 * clicks. The observer either replaces the adapter's rows or appends to them, and the view model's
 * LoadCallback switches the EmptyView and stops the spinners. Tapping a row opens the order detail
 * screen for a result, and any changed status that comes back is written into the same OrderInfo
 * the adapter shows. onPostActivityCreated must run before any refresh or reload, because it
 * assigns both lateinit fields.
 */
package com.draradex.whitecard.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.draradex.whitecard.R
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.net.LOADING
import com.draradex.whitecard.net.PagingResult
import com.draradex.whitecard.ui.OrderDetailFragment
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.OrderViewModel
import com.draradex.whitecard.wedgit.EmptyView

class MyOrderFragment : UniqueActivity.UniFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Assigned in onPostActivityCreated before any listener is registered, so refresh and
     * load-more callbacks always find it set.
     */
    private lateinit var orderViewModel: OrderViewModel
    private lateinit var orderListAdapter: OrderListAdapter

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onRefresh() {
        // Resets the view model's page counter before requesting again, so the list is fetched
        // from its beginning.
        orderViewModel.page = 0
        orderViewModel.orderList()
    }

    override fun onLoadMore() {
        // Leaves page as it is, so the request continues from whichever page the view model
        // currently holds.
        orderViewModel.orderList()
    }

    /**
     * Called from the load callback so that whichever spinner is running stops once loading is
     * over.
     */
    protected fun stopFreshOrLoadAnimation() {
        stopFreshAnimation()
        stopLoadMoreAnimation()
    }

    protected fun stopFreshAnimation() {
        // Each step looks the layout up again and does nothing if the inflated view has no
        // swipeToLoadLayout.
        if (requireView().findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout) != null) {
            if (requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing) {
                requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false
            }
        }
    }

    protected fun stopLoadMoreAnimation() {
        if (requireView().findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout) != null) {
            if (requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore) {
                requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.fragment_my_order, container, false)

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment, so its page and loaded data survive
        // configuration changes.
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnLoadMoreListener(this)
        // The EmptyView shows either itself or the swipe layout, depending on the load state.
        requireView().findViewById<EmptyView>(R.id.emptyView).setWithContentView(requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout))
        requireView().findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(context)
        orderListAdapter = OrderListAdapter(requireContext())
        orderListAdapter.onItemClickListener = object : OrderListAdapter.OnItemClickListener {
            override fun onItemClick(orderInfo: OrderInfo) {
                openOrderDetail(orderInfo)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = orderListAdapter
        orderViewModel.orderList.observe(this, object : Observer<PagingResult<OrderInfo>?> {
            override fun onChanged(result: PagingResult<OrderInfo>?) {
                // A result with start 0 replaces every row. Any other start appends rows after the
                // current ones. The !! throws if a null result is posted.
                if (result!!.start == 0) {
                    // At runtime the data must be an ArrayList for this cast to succeed.
                    orderListAdapter.setList(result.data as ArrayList<OrderInfo>)
                } else {
                    orderListAdapter.addList(result.data as ArrayList<OrderInfo>)
                }
                // a full page of 20 means more may follow
                requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadMoreEnabled = result.data.size >= 20
                // setList and addList do not notify the adapter themselves, so the redraw happens
                // here.
                orderListAdapter.notifyDataSetChanged()

                // Content is shown only when there is at least one row. An empty list is left to
                // the load callback's empty view.
                if (orderListAdapter.itemCount > 0) {
                    requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
                }
            }
        })
        orderViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(state: Int) {
                // With no rows, the empty view covers the screen for this state. With rows, only
                // its style changes, so the list stays visible.
                if (orderListAdapter.itemCount == 0) {
                    requireView().findViewById<EmptyView>(R.id.emptyView).showEmptyView(state)
                } else {
                    requireView().findViewById<EmptyView>(R.id.emptyView).setEmptyStyle(state)
                }
                // A state numerically greater than LOADING stops both spinners. LOADING itself and
                // lower values leave them running.
                if (state > LOADING) {
                    stopFreshOrLoadAnimation()
                }
            }
        }
        requireView().findViewById<EmptyView>(R.id.emptyView).setOnReloadClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                orderViewModel.orderList()
            }
        })
        orderViewModel.orderList()
    }

    /**
     * Remembers the last order opened, so the detail screen's result can update that same object.
     */
    private var orderInfo: OrderInfo? = null

    private fun openOrderDetail(info: OrderInfo) {
        this.orderInfo = info
        // The order number is passed as an extra, and ORDER_RESULT doubles as the request code.
        UniqueActivity.launcher(this, OrderDetailFragment::class.java)
            .putExtra("order_num", info.orderNumber).execute(OrderDetailFragment.ORDER_RESULT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked against ORDER_RESULT. requestCode is not checked.
        if (data != null && resultCode == OrderDetailFragment.ORDER_RESULT) {
            if (orderInfo != null) {
                val oldStatus = orderInfo!!.status
                // A missing order_status extra defaults to the old status, so nothing changes. For
                // example, old 3 and returned 5 updates the object to 5 and redraws the list.
                val newStatus: Int = data.getIntExtra("order_status", oldStatus)
                if (newStatus != oldStatus) {
                    // The adapter stores references to the same OrderInfo objects, so changing
                    // this one changes the row it shows.
                    orderInfo!!.status = newStatus
                    orderListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
