/*
 * Shows the supported banks from a view model and returns the one the user picks to the calling
 * activity as a result before finishing. Two recycler views share the screen: the full list, and a
 * search list that replaces it while the search box has text. Each text change re-registers an
 * observer on the same bank-list LiveData. That observer rebuilds the search adapter from a pinyin
 * subsequence filter of the current data. All view setup happens in onPostActivityCreated, which
 * needs the fragment's view to exist by then.
 */
package com.draradex.whitecard.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draradex.apparms.utils.ValidationWatcher
import com.draradex.whitecard.R
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.ui.base.UniqueActivity
import com.draradex.whitecard.ui.viewmodel.SelectBankViewModel
import com.draradex.whitecard.utils.Cn2Spell

class SelectBankFragment : UniqueActivity.UniFragment(), BankAdapter.OnClickListener {

    companion object {
        /**
         * Passed to setResult as the result code.
         */
        const val SELECT_BANK_RESULT = 12310
    }

    internal lateinit var selectBankViewModel: SelectBankViewModel
    internal lateinit var bankAdapter: BankAdapter
    /**
     * Observer currently attached for the search list, kept so it can be removed before the next
     * text change adds another.
     */
    private var searchObserver: Observer<ArrayList<SupportBank>>? = null

    /**
     * The chosen bank goes into the result intent under "selected_bank", and the host then closes.
     */
    override fun onItemClick(supportBank: SupportBank) {
        val intent = Intent()
        intent.putExtra("selected_bank", supportBank)
        setResult(SELECT_BANK_RESULT, intent)
        finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_bank, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment, so its bank list outlives the text changes
        // that observe it.
        selectBankViewModel = ViewModelProviders.of(this).get(SelectBankViewModel::class.java)
        view!!.findViewById<RecyclerView>(R.id.recycleView).also {
            it.layoutManager = LinearLayoutManager(context)
        }

        view!!.findViewById<RecyclerView>(R.id.searchView).also {
            it.layoutManager = LinearLayoutManager(context)
        }
        bankAdapter = BankAdapter()
        bankAdapter.setOnClickListener(this)
        view!!.findViewById<RecyclerView>(R.id.recycleView).adapter = bankAdapter
        // The full list is refreshed on every emission of the bank list.
        selectBankViewModel.bankList.observe(this, Observer {
            bankAdapter.setData(it)
            bankAdapter.notifyDataSetChanged()
        })
        view!!.findViewById<EditText>(R.id.search).addTextChangedListener(object : ValidationWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text shows the full list and hides the search list; any other text does
                // the reverse.
                view!!.findViewById<RecyclerView>(R.id.searchView).visibility = if (s.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                view!!.findViewById<RecyclerView>(R.id.recycleView).visibility = if (s.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val bankList = selectBankViewModel.bankList
                // Without this, each keystroke would leave another observer alive, each one
                // filtering with its own old text.
                searchObserver?.let { bankList.removeObserver(it) }
                // A newly added observer on LiveData that already holds a value receives it right
                // away, so results appear at once. A new adapter is made per emission.
                searchObserver = Observer { dataList ->
                    val searchAdapter = BankAdapter()
                    searchAdapter.setOnClickListener(this@SelectBankFragment)
                    view!!.findViewById<RecyclerView>(R.id.searchView).adapter = searchAdapter
                    // s is captured from this keystroke, so later emissions are filtered with the
                    // same text until the observer is replaced.
                    searchAdapter.setData(filterData(dataList, s.toString()))
                    searchAdapter.notifyDataSetChanged()
                }
                bankList.observe(this@SelectBankFragment, searchObserver!!)
            }
        })
    }

    // Keeps the banks whose pinyin contains the keyword's pinyin letters in order
    fun filterData(dataList: ArrayList<SupportBank>, keyword: String): ArrayList<SupportBank> {
        val temp = ArrayList<SupportBank>()
        var result: Boolean
        // Both sides are compared as lowercase pinyin, so Chinese characters and typed letters
        // match alike.
        val key = Cn2Spell.getPinYin(keyword).toLowerCase()
        for (data in dataList) {
            val field = Cn2Spell.getPinYin(data.bankName).toLowerCase()
            var k = -1
            val len = key.length
            result = true
            // Subsequence check: each key char must occur after the previous match. For "nongye",
            // key "ny" matches n at 0 and y at 4, so the bank is kept. Key "yn" finds y at 4 but
            // no n after it, so the bank is dropped. An empty key keeps every bank.
            for (i in 0 until len) {
                val ch = key[i]
                val found = field.indexOf(ch, k + 1)
                // Because the search starts at k + 1, found > k holds whenever found >= 0.
                if (found >= 0 && found > k) {
                    k = found
                } else {
                    result = false
                }
            }
            if (result) {
                Log.e("wtf", "$key==$field")
                temp.add(data)
            }
        }
        return temp
    }

    /**
     * Extras are not read; setup happens in onPostActivityCreated.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {}
}
