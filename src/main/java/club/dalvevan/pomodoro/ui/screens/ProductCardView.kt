/*
 * Renders one product row for both the catalog and favourites lists. Labels are matched by id
 * against the shared productLabelsState list. Any id without a match fires onProductLabelMissing
 * so the caller can load labels, and the row recomposes when that state fills. The image is loaded
 * by Coil into a classic ImageView hosted in AndroidView; the title, chips, prices and basket
 * count are plain Compose. The card is stateless: the favourite flag and quantity come from the
 * caller, and taps are handed back through callbacks.
 */
package club.dalvevan.pomodoro.ui.screens

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import club.dalvevan.pomodoro.App
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductLabelObject
import club.dalvevan.pomodoro.ui.components.button.FavoriteButton
import club.dalvevan.pomodoro.ui.theme.AppTextCategory
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import coil.Coil
import coil.request.ImageRequest
import com.google.accompanist.flowlayout.FlowRow

/**
 * A product card of the catalog and the favourites: image (when the product's category shows
 * images), title, subtitle, label chips, price with the old price, weight, the quantity in the
 * basket and the favourite button. A label id missing from productLabelsState is reported through
 * onProductLabelMissing; onFavoriteClick gets the current favourite state.
 */
@Composable
fun ProductCardView(
    formatHelper: ViewFormatHelper,
    product: ProductData,
    productLabelsState: State<List<ProductLabelObject>>,
    isFavorite: Boolean,
    isMenuView: Boolean,
    quantity: Int,
    onProductLabelMissing: () -> Unit,
    onFavoriteClick: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    // A null label list counts as no labels, so such a product never reports a missing label.
    val labelIds = product.labelsIds.orEmpty()
    val labels = productLabelsState.value
    // Keeps the product's label order and drops ids with no loaded label; a duplicate id in
    // labelsIds shows its chip twice.
    val shownLabels = labelIds.mapNotNull { id -> labels.firstOrNull { it.id == id } }
    // Example: ids [3, 7] with only label 3 loaded give one shown chip, and 1 < 2 marks a label as
    // missing.
    val isLabelMissing = shownLabels.size < labelIds.size
    // Keyed on the product id and the flag, so the callback runs when a missing label is first
    // seen. It runs again only if the product changes or the labels go from complete to
    // incomplete, not on plain recomposition.
    LaunchedEffect(product.id, isLabelMissing) {
        if (isLabelMissing) onProductLabelMissing()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        val imageUrl = product.getImageUrl()
        // Needs both the category flag and a non-null URL; otherwise the image and its spacer are
        // left out and the text takes the full width.
        if (product.isShowImage() && imageUrl != null) {
            // factory creates the ImageView once; the Coil request is made in update, with the app
            // placeholder shown until the image arrives.
            AndroidView(
                factory = { context ->
                    ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                },
                update = { imageView ->
                    Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(imageView.context)
                            .data(imageUrl)
                            .target(imageView)
                            .placeholder(App.generalIcons.placeholderId)
                            .build()
                    )
                },
                modifier = Modifier
                    .size(96.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        // weight(1f) gives the text column whatever width the image leaves, so long titles wrap or
        // ellipsize instead of pushing the heart off the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = product.getTitle().orEmpty(),
                    color = colorResource(R.color.text),
                    fontSize = 16.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // Passes the state before the tap and lets the caller decide the new value;
                // FavoriteScreen, for example, sends !it.
                FavoriteButton(isFavorite = isFavorite, onClick = { onFavoriteClick(isFavorite) })
            }
            if (product.description.subtitle.isNotBlank()) {
                Text(
                    text = product.description.subtitle,
                    color = colorResource(R.color.disabled),
                    fontSize = 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (shownLabels.isNotEmpty()) {
                FlowRow(
                    mainAxisSpacing = 4.dp,
                    crossAxisSpacing = 4.dp,
                    modifier = Modifier.padding(top = 6.dp)
                ) {
                    // A label colour that is null or not a valid colour string falls back to the
                    // accent background and grayWhite text instead of failing the card.
                    shownLabels.forEach { label ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(2.dp))
                                .background(parseColor(label.background) ?: colorResource(R.color.accent))
                        ) {
                            Text(
                                text = label.description.title,
                                color = parseColor(label.color) ?: colorResource(R.color.grayWhite),
                                style = AppTextCategory.ProductCardLabel,
                                modifier = Modifier.padding(2.dp)
                            )
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = formatHelper.formatPrice(product.price),
                    color = colorResource(R.color.text),
                    fontSize = 15.sp
                )
                product.oldPrice?.let { oldPrice ->
                    Text(
                        text = formatHelper.formatPrice(oldPrice),
                        color = colorResource(R.color.disabled),
                        fontSize = 13.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
                // Weight is shown only when positive; with a null unit, trim removes the trailing
                // space and leaves just the number.
                if (product.netto > 0) {
                    Text(
                        text = "${product.netto} ${product.unit.orEmpty()}".trim(),
                        color = colorResource(R.color.disabled),
                        fontSize = 13.sp
                    )
                }
                // Takes up the free width so the basket count sits at the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The count badge is hidden in menu view and for a quantity of zero or less.
                if (!isMenuView && quantity > 0) {
                    Box(
                        modifier = Modifier
                            .size(26.dp)
                            .clip(CircleShape)
                            .background(colorResource(R.color.accent)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = quantity.toString(),
                            color = colorResource(R.color.accentContent),
                            fontSize = 13.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * "#RRGGBB" or "#AARRGGBB" to a colour; null for no text or a text that is not a colour.
 */
private fun parseColor(hex: String?): Color? =
    hex?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
