/*
 * Returns the fragment it was given, every time it is called.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import androidx.fragment.app.Fragment

class CheckoutViewModelFragmentProducer(val viewModelFragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment = viewModelFragment
}
