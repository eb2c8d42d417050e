package club.dalvevan.pomodoro.usecases.library.base.util

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination knows the action, so a second quick tap, made after
 * the first one already left the screen, is ignored instead of throwing.
 */
fun NavController.safeNavigate(direction: NavDirections) {
    if (currentDestination?.getAction(direction.actionId) != null) {
        navigate(direction)
    }
}
