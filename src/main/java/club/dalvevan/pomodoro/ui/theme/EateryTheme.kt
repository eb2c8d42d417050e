/*
 * Wraps Compose content in a light MaterialTheme whose colours come from the app's colour
 * resources, so Material components use the same palette as the rest of the app.
 */
package club.dalvevan.pomodoro.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import club.dalvevan.pomodoro.R

/**
 * The Material theme of the Compose screens, with the app's colours from colors.xml.
 */
@Composable
fun EateryTheme(content: @Composable () -> Unit) {
    // Background and surface both use R.color.background, and onPrimary and onSecondary both use
    // accentContent, so screens and cards share one backdrop.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.primary),
            secondary = colorResource(R.color.accent),
            background = colorResource(R.color.background),
            surface = colorResource(R.color.background),
            error = colorResource(R.color.colorError),
            onPrimary = colorResource(R.color.accentContent),
            onSecondary = colorResource(R.color.accentContent),
            onBackground = colorResource(R.color.text),
            onSurface = colorResource(R.color.text)
        ),
        content = content
    )
}
