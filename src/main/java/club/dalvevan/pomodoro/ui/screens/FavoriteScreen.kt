/*
 * Builds the favourites screen from FavoriteProductsViewModel: a top bar, then either an
 * empty-state message or a lazy list of ProductCardView rows, then a button that opens the
 * catalog. Label data is requested once when the screen enters composition. Every card reads the
 * view model's shared productLabelsState, so chips appear once that list fills. User actions go
 * either to the view model or to the two navigation callbacks, and the screen holds no state of
 * its own.
 */
package club.dalvevan.pomodoro.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.viewmodel.FavoriteProductsViewModel

/**
 * The favourites screen: a bar with the way back, the favourite product cards (a tap opens the
 * product, the heart removes it) and the link to the catalog of the active establishment.
 */
@Composable
fun FavoriteScreen(
    formatHelper: ViewFormatHelper,
    viewModel: FavoriteProductsViewModel,
    onBackClick: () -> Unit,
    onCatalogClick: (EstablishmentDeliveryObject) -> Unit,
) {
    // One read of the list feeds both the empty check and the items below, so both see the same
    // snapshot.
    val favorites = viewModel.favoriteProducts.value
    // Keyed on Unit, so labels are requested once each time the screen enters composition, not on
    // every recomposition; leaving and coming back requests them again.
    LaunchedEffect(Unit) {
        viewModel.getProductLabels()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "\u2190",
                color = colorResource(R.color.text),
                fontSize = 22.sp,
                modifier = Modifier
                    .clickable(onClick = onBackClick)
                    .padding(8.dp)
            )
            Text(
                text = stringResource(R.string.favorites_title),
                color = colorResource(R.color.text),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        if (favorites.isEmpty()) {
            // weight(1f) makes the message fill the space between the bar and the catalog button,
            // which keeps that button at the bottom.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.favorites_empty),
                    color = colorResource(R.color.disabled),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Also weighted, so the list scrolls inside the remaining space instead of pushing the
            // catalog button off screen.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // Keyed by product id so rows keep their state when a favourite is removed; two
                // entries with the same id would make LazyColumn throw. Every card here is marked
                // favourite, so the heart's callback receives true and !it asks
                // updateFavoriteProducts to drop the product.
                items(favorites, key = { it.product.id }) { favorite ->
                    ProductCardView(
                        formatHelper,
                        favorite.product,
                        viewModel.productLabelsState,
                        isFavorite = true,
                        isMenuView = false,
                        quantity = 0,
                        onProductLabelMissing = {},
                        onFavoriteClick = { viewModel.updateFavoriteProducts(favorite.product, !it) },
                        onClick = { viewModel.onProductClicked(favorite.product) }
                    )
                }
            }
        }
        // With no active establishment, getActiveEstablishment returns null, the let is skipped,
        // and the tap does nothing.
        TextButton(
            onClick = { viewModel.getActiveEstablishment()?.let(onCatalogClick) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.favorites_open_catalog),
                color = colorResource(R.color.accent),
                fontSize = 16.sp
            )
        }
    }
}
