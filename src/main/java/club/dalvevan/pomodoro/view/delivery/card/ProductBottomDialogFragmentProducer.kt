/*
 * Returns the fragment it was built with whenever a Fragment-producing function is called.
 */
package club.dalvevan.pomodoro.view.delivery.card

import androidx.fragment.app.Fragment

internal class ProductBottomDialogFragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
