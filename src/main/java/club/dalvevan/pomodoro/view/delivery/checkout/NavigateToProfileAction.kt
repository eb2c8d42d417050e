/*
 * Leaves checkout for the order list. It first moves to the profile screen. It then follows one of
 * two actions out of profile, picked by the order-history config.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.delivery.view.navigateTo

internal class NavigateToProfileAction(val fragment: CheckoutFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateTo(R.id.to_fragmentProfile)
        // This step must come after the move to profile, since both actions start from the profile
        // fragment. Only an explicit true picks the pager screen; a null orderHistory or false
        // picks the plain orders screen.
        if (fragment.generalConfig.pages.viewsConfig.orderHistory?.showTransactions == true)
            fragment.findNavController().navigateTo(R.id.action_profileFragment_to_ordersViewPagerFragment)
        else
            fragment.findNavController().navigateTo(R.id.action_profileFragment_to_ordersFragment)
    }
}
