package club.dalvevan.pomodoro.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the Compose screens.
 */
object AppTextCategory {
    /**
     * The small text of a product label chip.
     */
    val ProductCardLabel = TextStyle(
        fontSize = 10.sp,
        lineHeight = 12.sp,
        fontWeight = FontWeight.Medium
    )
}
