package com.draradex.whitecard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.whitecard.R
import com.draradex.whitecard.databinding.RowBankcardBinding
import com.draradex.whitecard.model.BankCardInfo
import com.draradex.whitecard.net.LOAD_SUCCESS
import com.draradex.whitecard.ui.auth.BankCardAuthFragment
import com.draradex.whitecard.ui.base.BaseViewModel
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.mine.BankDetailFragment
import com.draradex.whitecard.ui.viewmodel.BankCardViewModel
import com.draradex.whitecard.wedgit.EmptyView

/**
 * 我的银行卡：点一张卡看详情，可添加银行卡
 */
class BankcardFragment : UniqueActivity.UniFragment() {

    private lateinit var bankCardViewModel: BankCardViewModel
    /**
     * The adapter's backing list. It is replaced wholesale on each userBankCard update.
     */
    private val cards = arrayListOf<BankCardInfo>()

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bankcard, container, false)

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Set up here rather than in onCreate. onResume uses it, which works because
        // onActivityCreated runs before onResume.
        bankCardViewModel = ViewModelProviders.of(this).get(BankCardViewModel::class.java)
        val emptyView = requireView().findViewById<EmptyView>(R.id.emptyView)
        val recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView)
        emptyView.setWithContentView(recycleView)
        recycleView.layoutManager = LinearLayoutManager(context)
        recycleView.adapter = object : RecyclerView.Adapter<BankcardHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                BankcardHolder(RowBankcardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount(): Int = cards.size

            override fun onBindViewHolder(holder: BankcardHolder, position: Int) {
                val binding = holder.binding
                binding.data = cards[position]
                // position is captured at bind time. The list only changes together with
                // notifyDataSetChanged, which rebinds every row.
                binding.root.setOnClickListener {
                    UniqueActivity.launcher(this@BankcardFragment, BankDetailFragment::class.java)
                        .putExtra("bank_card_detail", cards[position])
                        .execute()
                }
                // Binds at once so the row has its data before it is measured.
                binding.executePendingBindings()
            }
        }
        bankCardViewModel.userBankCard.observe(this, Observer {
            cards.clear()
            cards.addAll(it)
            recycleView.adapter?.notifyDataSetChanged()
            // An empty result shows the empty view with state 2. Otherwise the list is shown.
            if (cards.isEmpty()) emptyView.showEmptyView(2) else emptyView.showContent()
        })
        bankCardViewModel.loadCallback = object : BaseViewModel.LoadCallback {
            override fun loadState(loadState: Int) {
                // A load failure covers the screen only while no cards are shown. With cards, the
                // previous list stays.
                if (cards.isEmpty() && loadState != LOAD_SUCCESS) emptyView.showEmptyView(loadState)
            }
        }
        emptyView.setOnReloadClickListener(View.OnClickListener { bankCardViewModel.getBankCardInfo() })
        requireView().findViewById<View>(R.id.addCard).setOnClickListener {
            UniqueActivity.launcher(this, BankCardAuthFragment::class.java).execute()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so a card added in BankCardAuthFragment appears on return.
        bankCardViewModel.getBankCardInfo()
    }

    class BankcardHolder(val binding: RowBankcardBinding) : RecyclerView.ViewHolder(binding.root)
}
