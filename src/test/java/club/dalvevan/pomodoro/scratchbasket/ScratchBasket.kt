package club.dalvevan.pomodoro.scratchbasket

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScratchBasket {
    @Test
    fun run() {
        Host.startBackend()
        LoginSharedPrefHelper(Host.app()).apply { saveToken("token-alice"); savePhone("+15550100001") }
        val activity = Host.launch(MainActivity::class.java) as MainActivity
        Host.idle(1500)
        println("TOP: ${activity.javaClass.simpleName}")
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).navController
        val dvm = ViewModelProvider(activity, activity.viewModelFactory)[DeliveryViewModel::class.java]
        var est: club.dalvevan.pomodoro.models.EstablishmentDeliveryObject? = null
        dvm.setCurrentEstablishment(1L) { est = it }
        Host.idle(800)
        val products = est!!.categories!!.flatMap { it.products }
        println("PRODUCTS: ${products.map { it.id to it.description.title }}")
        val p = products.first { it.modifications.isEmpty() }
        dvm.onAddProductClicked(BasketItem(null, 2, 1, p, null, warning = null))
        Host.idle(800)
        println("BASKET: ${activity.basketManager.basket.currentBasketList.value.map { "${it.id}:${it.product.description.title}x${it.quantity}" }} sum=${dvm.sum}")
        nav.navigate(R.id.to_basketFragment)
        Host.idle(1000)
        dump("BASKET SCREEN", activity)
        activity.findViewById<View>(R.id.basket_btn).performClick()
        Host.idle(1500)
        dump("CHECKOUT", activity)
        Host.screenshot(activity, File("target/scratch-checkout.png"))
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        Host.idle(1500)
        dump("AFTER CONFIRM", activity)
        println("DIALOGS: " + activity.supportFragmentManager.fragments.map { it.javaClass.simpleName } + " latest=" + ShadowDialog.getLatestDialog())
        println("BASKET AFTER: ${activity.basketManager.basket.currentBasketList.value.size}")
        nav.navigate(R.id.to_ordersViewPagerFragment)
        Host.idle(1500)
        dump("TRANSACTIONS", activity)
    }

    private fun dump(title: String, activity: FragmentActivity) {
        println("== $title dest=${(activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).navController.currentDestination?.label}")
        Host.texts(activity.window.decorView).forEach { println("   $it") }
    }
}
