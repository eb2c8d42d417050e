/*
 * Exposes the user's bonus transactions as a Paging flow. fetchTransactions builds a Pager whose
 * factory makes a fresh TransactionsPagingSource for each load generation. That source asks
 * ServerApi for one numbered page at a time and derives the neighbouring keys from the page
 * number.
 */
package club.dalvevan.pomodoro.network.interactors

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.models.Payload
import club.dalvevan.pomodoro.network.api.ServerApi
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

/**
 * The user's transactions, page by page from the server.
 */
class TransactionsRemoteInteractor @Inject constructor(
    private val api: ServerApi
) {

    fun fetchTransactions(): Flow<PagingData<Payload>> =
        Pager(
            config = PagingConfig(
                pageSize = Constants.NETWORK_PAGE_SIZE,
                enablePlaceholders = false
            ),
            pagingSourceFactory = { TransactionsPagingSource(api) }
        ).flow
}

/**
 * Keys are the server's page numbers, from Constants.STARTING_KEY; every page asks for
 * Constants.NETWORK_PAGE_SIZE items.
 */
class TransactionsPagingSource(
    private val api: ServerApi
) : PagingSource<Int, Payload>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Payload> {
        // The initial load has no key and starts at Constants.STARTING_KEY.
        val page = params.key ?: Constants.STARTING_KEY
        return try {
            val response = api.getTransactions(page, Constants.NETWORK_PAGE_SIZE)
            if (!response.isSuccessful) return LoadResult.Error(HttpException(response))
            val body = response.body()
            val items = body?.payload.orEmpty()
            val totalPages = body?.meta?.total_pages
            // Uses meta.total_pages when it is present, so with total_pages 3, page 3 is the last.
            // Without it, a page with fewer than NETWORK_PAGE_SIZE items ends the list.
            val isLast = if (totalPages != null) page >= totalPages else items.size < Constants.NETWORK_PAGE_SIZE
            LoadResult.Page(
                data = items,
                prevKey = if (page == Constants.STARTING_KEY) null else page - 1,
                nextKey = if (isLast || items.isEmpty()) null else page + 1
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a load
            // error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh restarts at the page holding the anchor: prevKey + 1, or nextKey - 1 for the first
     * page, whose prevKey is null.
     */
    override fun getRefreshKey(state: PagingState<Int, Payload>): Int? =
        state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
}
