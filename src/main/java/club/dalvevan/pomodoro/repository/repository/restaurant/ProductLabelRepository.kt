package club.dalvevan.pomodoro.repository.repository.restaurant

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import club.dalvevan.pomodoro.models.ProductLabelObject
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.repository.network.safeApiCall
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The product labels of the server, kept as Compose state.
 */
@Singleton
class ProductLabelRepository @Inject constructor(
    private val api: ServerApi
) {

    private val labels: MutableState<List<ProductLabelObject>> = mutableStateOf(emptyList())

    // Callers read it both as a property and through getProductLabelsState().
    @get:JvmName("productLabelsState")
    val productLabelsState: State<List<ProductLabelObject>>
        get() = labels

    fun getProductLabelsState(): State<List<ProductLabelObject>> = labels

    /** Loads the labels from the server into productLabelsState. */
    suspend fun getProductLabels(): DataSourceResponse<ArrayList<ProductLabelObject>> {
        val response = safeApiCall { api.getProductLabels() }
        response.result?.let { labels.value = it }
        return response
    }
}
