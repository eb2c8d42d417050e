/*
 * Draws the title area of the product dialog: a row with the product title and a favourite toggle,
 * then an optional wrapping row of coloured label chips. TitleBlockContent builds a private
 * TitleBlock from its arguments and invokes it at once, so each composition of it creates a fresh
 * TitleBlock. The title text comes from basketItem, while favourite state is read from
 * dialog.productViewModel: the id of productData is matched against favoriteProducts, and a click
 * asks the view model to flip it. Each label maps to a LabelColor background and a string
 * resource, and unmatched values draw transparent and empty.
 */
package club.dalvevan.pomodoro.view.delivery.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.Label
import club.dalvevan.pomodoro.ui.components.button.FavoriteButton
import club.dalvevan.pomodoro.ui.theme.AppTextCategory
import club.dalvevan.pomodoro.ui.theme.LabelColor

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

/**
 * Holds one item and its dialog, and uses the dialog only to reach productViewModel.
 */
private class TitleBlock(
    private val basketItem: BasketItem, val dialog: ProductBottomDialog) {
    @Composable
    operator fun invoke() {
        // The title row comes first and the labels go below it, both aligned to the start.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // spacedBy(8.dp) keeps the favourite button 8 dp away from the title.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A null title shows as empty text; weight(1f) gives the title all the width the
                // button leaves, and text beyond two lines ends in an ellipsis.
                Text(text = basketItem.product.getTitle().orEmpty(),
                    fontSize = 20.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(500),
                    lineHeight = 26.sp,
                    color = colorResource(id = R.color.text),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Favourite state comes from the view model, not from basketItem, so it follows
                // the product currently loaded in the dialog.
                val productData = dialog.productViewModel.productData
                // The heart shows as filled when any stored favourite has the same id as
                // productData; this is computed during composition and is not remembered.
                val isFavorite = dialog.productViewModel.favoriteProducts.any { it.product.id ==
                        productData?.id }
                FavoriteButton(
                    isFavorite = isFavorite,
                    onClick = {
                        dialog.productViewModel.productData?.let {
                            // The click passes the opposite of the isFavorite value captured at
                            // composition and does nothing while productData is null.
                            dialog.productViewModel.updateFavoriteProducts(!isFavorite)
                        }
                    }
                )
            }

            // When labelsIds is null the label row is skipped; an empty list still places an empty
            // FlowRow with its 6 dp top padding.
            basketItem.product.labelsIds?.let {
                // FlowRow wraps chips onto new lines, keeps them 4 dp apart on both axes and
                // centres them across each line.
                FlowRow(mainAxisSpacing = 4.dp,
                    crossAxisSpacing = 4.dp,
                    crossAxisAlignment = FlowCrossAxisAlignment.Center,
                    modifier = Modifier.padding(top = 6.dp))
                {
                    // Each label becomes one chip, a box clipped to 2 dp rounded corners and
                    // coloured by label, holding its centred text.
                    it.forEach { label ->
                        Box(modifier = Modifier
                            .clip(RoundedCornerShape(2.dp))
                            .background(
                                when (label) {
                                    // Background colour is chosen per label, and any other value
                                    // gives a transparent chip.
                                    Label.NEW -> {
                                        LabelColor.New
                                    }
                                    Label.TOP -> {
                                        LabelColor.Top
                                    }
                                    Label.SEASON -> {
                                        LabelColor.Season
                                    }
                                    Label.SALE -> {
                                        LabelColor.Sale
                                    }
                                    Label.CHEF -> {
                                        LabelColor.Chef
                                    }
                                    else -> Color.Transparent
                                }
                            ))
                        {
                            // The text uses the same label cases as the colour; an unmatched label
                            // shows an empty string, so its chip is only a transparent 2 dp padded
                            // box.
                            Text(
                                text = when (label) {
                                    Label.NEW -> {
                                        stringResource(id = R.string.product_label_new)
                                    }
                                    Label.TOP -> {
                                        stringResource(id = R.string.product_label_top)
                                    }
                                    Label.SEASON -> {
                                        stringResource(id = R.string.product_label_season)
                                    }
                                    Label.SALE -> {
                                        stringResource(id = R.string.product_label_sale)
                                    }
                                    Label.CHEF -> {
                                        stringResource(id = R.string.product_label_chef)
                                    }
                                    else -> ""
                                },
                                color = colorResource(id = R.color.grayWhite),
                                style = AppTextCategory.ProductCardLabel,
                                modifier = Modifier.padding(2.dp),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The title block of the product dialog, drawn by TitleBlock.
 */
@Composable
internal fun TitleBlockContent(basketItem: BasketItem, dialog: ProductBottomDialog) =
    TitleBlock(basketItem, dialog)()
