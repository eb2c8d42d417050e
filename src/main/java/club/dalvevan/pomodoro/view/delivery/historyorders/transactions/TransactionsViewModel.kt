/*
 * Exposes a paged flow of transaction payloads from the remote interactor, cached in the
 * ViewModel's scope so the loaded pages outlive configuration changes.
 */
package club.dalvevan.pomodoro.view.delivery.historyorders.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import club.dalvevan.pomodoro.models.Payload
import club.dalvevan.pomodoro.network.interactors.TransactionsRemoteInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class TransactionsViewModel @Inject constructor(
    private val transactionsInteractor: TransactionsRemoteInteractor
) : ViewModel() {

    var isWithoutLoyalty = false

    /**
     * Each call wraps a fresh interactor flow in its own cache, so callers keep one returned flow
     * rather than calling this again.
     */
    fun fetchTransactions(): Flow<PagingData<Payload>> {
        return transactionsInteractor.fetchTransactions().cachedIn(viewModelScope)
    }

}
