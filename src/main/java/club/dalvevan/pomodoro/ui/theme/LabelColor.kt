package club.dalvevan.pomodoro.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Background colours of the product label chips, one per label kind.
 */
object LabelColor {
    val New = Color(0xFF2E7D32)
    val Top = Color(0xFFE65100)
    val Season = Color(0xFF00838F)
    val Sale = Color(0xFFC62828)
    val Chef = Color(0xFF6A1B9A)
}
