/*
 * Reads the allergen list from the dialog's repository state and asks the dialog to load it when
 * the list is empty. It then draws the non-blank subtitle and description, the weight when above
 * zero, and the titles of the product's allergens matched by id.
 */
package club.dalvevan.pomodoro.view.delivery.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.BasketItem

/**
 * The description block of the product dialog: the product's texts, its weight and the names of
 * its allergens (loaded once while none are known).
 */
@Composable
internal fun DescriptionBlockContent(basketItem: BasketItem, dialog: ProductBottomDialog) {
    val product = basketItem.product
    val allergens = dialog.productAllergenRepository.getProductAllergensState().value
    // Keyed on Unit, so the check runs once each time the block enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        if (allergens.isEmpty()) dialog.loadProductAllergens()
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        listOf(product.description.subtitle, product.description.description)
            .filter { it.isNotBlank() }
            .forEach { text ->
                Text(text = text, color = colorResource(R.color.text), fontSize = 14.sp)
            }
        if (product.netto > 0) {
            Text(
                text = "${product.netto} ${product.unit.orEmpty()}".trim(),
                color = colorResource(R.color.disabled),
                fontSize = 13.sp
            )
        }
        // Ids with no matching allergen, for example while the list is still empty, are skipped.
        // The allergen line stays hidden until at least one name is found.
        val allergenNames = product.allergensIds.orEmpty().mapNotNull { id ->
            allergens.firstOrNull { it.id == id }?.description?.title
        }
        if (allergenNames.isNotEmpty()) {
            Text(
                text = stringResource(R.string.product_allergens, allergenNames.joinToString(", ")),
                color = colorResource(R.color.disabled),
                fontSize = 13.sp
            )
        }
    }
}
