/*
 * Yields the fragment's argument Bundle and throws when no arguments were set.
 */
package club.dalvevan.pomodoro.view.delivery.card

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class ProductBottomDialogNavArgs(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        // The arguments are read on each call, so ones set after construction are still seen.
        val args = fragment.arguments
        if (args != null) {
            return args
        }
        throw IllegalStateException("Fragment ${fragment.toString()} has null arguments")
    }
}
