/*
 * Keeps the last loaded allergen list as Compose state in one singleton instance.
 * getProductAllergens fills it, and the getter hands it out read-only.
 */
package club.dalvevan.pomodoro.repository.repository.restaurant

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import club.dalvevan.pomodoro.models.ProductAllergenObject
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.repository.network.safeApiCall
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The product allergens of the server, kept as Compose state.
 */
@Singleton
class ProductAllergenRepository @Inject constructor(
    private val api: ServerApi
) {

    /**
     * Empty until the first load that returns a result.
     */
    private val allergens: MutableState<List<ProductAllergenObject>> = mutableStateOf(emptyList())

    /**
     * Returns the same MutableState typed as State, so readers see updates but cannot assign to
     * it.
     */
    fun getProductAllergensState(): State<List<ProductAllergenObject>> = allergens

    /** Loads the allergens from the server into getProductAllergensState(). */
    suspend fun getProductAllergens(): DataSourceResponse<ArrayList<ProductAllergenObject>> {
        val response = safeApiCall { api.getProductAllergens() }
        // Only a non-null result replaces the list; otherwise the previous list stays.
        response.result?.let { allergens.value = it }
        return response
    }
}
