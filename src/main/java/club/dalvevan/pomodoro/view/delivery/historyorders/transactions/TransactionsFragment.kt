/*
 * A fragment that lists the bonus transactions through TransactionsAdapter, fed with paged data
 * from TransactionsViewModel. The view model is built by the injected ViewModelFactory, so
 * injection must happen before transactionsViewModel is first read; DaggerFragment does this in
 * onAttach. A load state listener toggles the empty text, and a coroutine tied to the view
 * lifecycle pushes each PagingData into the adapter.
 */
package club.dalvevan.pomodoro.view.delivery.historyorders.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.fragments.Toolbar
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The user's bonus transactions, loaded page by page as the list scrolls.
 */
class TransactionsFragment : DaggerFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    /**
     * This is lazy: the factory is read only on first access in onCreateView, after injection.
     */
    private val transactionsViewModel: TransactionsViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_transactions, container, false)
        initToolbar(root, getString(R.string.transactions_title), isWithBackBtn = true)

        val adapter = TransactionsAdapter(formatHelper)
        ViewCompat.requireViewById<RecyclerView>(root, R.id.transactions_rv).adapter = adapter

        // The empty text shows once the first page has come back without items.
        val emptyTv = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.transactions_empty_tv)
        // This runs on every load state change. While refresh is Loading or Error, or once any
        // item exists, the empty text stays hidden.
        adapter.addLoadStateListener { states ->
            emptyTv.visibility =
                if (states.refresh is LoadState.NotLoading && adapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        // The view lifecycle scope stops collecting when the view is destroyed, so an adapter from
        // an old view is never fed.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels submitData for the previous PagingData when a new one arrives.
            // Each onCreateView calls fetchTransactions again.
            transactionsViewModel.fetchTransactions().collectLatest { adapter.submitData(it) }
        }
        return root
    }
}
