/*
 * Draws the favourite toggle for product cards: a 32 dp tappable box with a heart glyph whose
 * colour and spoken description both follow isFavorite. It keeps no state of its own, so the heart
 * changes only after the caller flips isFavorite in response to onClick.
 */
package club.dalvevan.pomodoro.ui.components.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.pomodoro.R

/**
 * A heart that is filled in the accent colour for a favourite and hollow and grey otherwise; a tap
 * runs [onClick].
 */
@Composable
fun FavoriteButton(isFavorite: Boolean, onClick: () -> Unit) {
    // Resolved here rather than inside the semantics block because stringResource is composable
    // and cannot be called from that lambda.
    val description = stringResource(
        if (isFavorite) R.string.favorite_button_remove else R.string.favorite_button_add
    )
    Box(
        modifier = Modifier
            .size(32.dp)
            .clickable(onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (isFavorite) "\u2665" else "\u2661",
            fontSize = 22.sp,
            color = colorResource(if (isFavorite) R.color.accent else R.color.disabled)
        )
    }
}
