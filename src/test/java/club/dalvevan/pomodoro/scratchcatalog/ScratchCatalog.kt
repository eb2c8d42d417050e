package club.dalvevan.pomodoro.scratchcatalog

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.view.delivery.card.ProductBottomDialog
import club.dalvevan.pomodoro.view.delivery.catalog.CatalogLoaderFragment
import club.dalvevan.pomodoro.viewmodel.CatalogViewModel
import club.dalvevan.pomodoro.viewmodel.DataItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScratchCatalog {
    @Test
    fun run() {
        Host.startBackend()
        LoginSharedPrefHelper(Host.app()).apply { saveToken("token-alice"); savePhone("+15550100001") }
        val activity = Host.launch(MainActivity::class.java) as MainActivity
        Host.idle(2500)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        val nav = navHost.navController
        dump("START", activity)
        Host.screenshot(activity, File("target/scratch-catalog.png"))
        val catalog = navHost.childFragmentManager.primaryNavigationFragment as? CatalogLoaderFragment
            ?: navHost.childFragmentManager.fragments.first { it is CatalogLoaderFragment } as CatalogLoaderFragment
        val rv = catalog.requireView().findViewById<RecyclerView>(R.id.fragment_catalog_rv)
        val adapter = rv.adapter as club.dalvevan.pomodoro.delivery.view.catalog.CatalogAdapter
        println("ITEMS ${adapter.itemCount}: " + adapter.items.joinToString { when (it) { is DataItem.Header -> "[H ${it.productsCategory.description.title}]"; is DataItem.ProductItem -> it.product.description.title } })
        val lm = rv.layoutManager as LinearLayoutManager
        println("FIRST VISIBLE ${lm.findFirstVisibleItemPosition()} childCount=${rv.childCount}")
        // category strip
        val strips = mutableListOf<RecyclerView>()
        fun find(v: View) { if (v is RecyclerView && v !== rv) strips += v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i)) }
        find(rv)
        println("STRIPS ${strips.size} chips=${strips.firstOrNull()?.adapter?.itemCount}")
        val strip = strips.firstOrNull()
        if (strip != null && strip.childCount > 2) {
            strip.getChildAt(2).performClick()
            Host.idle(1500)
            println("AFTER CATEGORY TAP FIRST VISIBLE ${lm.findFirstVisibleItemPosition()}")
            dump("AFTER CATEGORY TAP", activity)
        }
        // search
        activity.findViewById<View>(R.id.toolbar_right_btn).performClick()
        Host.idle(300)
        val et = catalog.requireView().findViewById<EditText>(R.id.toolbar_search_et)
        val word = adapter.items.filterIsInstance<DataItem.ProductItem>().last().product.description.title.take(4)
        et.setText(word)
        Host.idle(1200)
        println("SEARCH '$word' -> ${adapter.itemCount} items: " + adapter.items.joinToString { (it as? DataItem.ProductItem)?.product?.description?.title ?: "H" })
        activity.findViewById<View>(R.id.toolbar_right_btn).performClick()
        Host.idle(500)
        println("SEARCH CLOSED -> ${adapter.itemCount} items")
        // product with modifications
        val withMods = adapter.items.filterIsInstance<DataItem.ProductItem>().map { it.product }.firstOrNull { it.modifications.isNotEmpty() }
        println("PRODUCT WITH MODS: ${withMods?.description?.title} cats=${withMods?.modifications?.map { "${it.description.title} ${it.modCategoryMin}..${it.modCategoryMax} n=${it.modifications.size}" }}")
        val index = adapter.items.indexOfFirst { it is DataItem.ProductItem && it.product.id == withMods!!.id }
        rv.scrollToPosition(index + adapter.additionalItems)
        Host.idle(500)
        val vh = rv.findViewHolderForAdapterPosition(index + adapter.additionalItems)
        println("VH $vh")
        vh!!.itemView.let { v -> clickCompose(v) }
        Host.idle(1500)
        println("DEST ${nav.currentDestination?.label}")
        val dialog = navHost.childFragmentManager.fragments.firstOrNull { it is ProductBottomDialog } as? ProductBottomDialog
        println("DIALOG $dialog")
        val dv = dialog!!.requireView()
        val btn = dv.findViewById<android.widget.TextView>(R.id.dialog_card_bottomsheet_container_btn_tv)
        println("ADD BTN '${btn.text}' enabled=${btn.isEnabled}")
        dumpView("DIALOG", dv)
        // tick checkboxes of multiply mods
        val boxes = mutableListOf<android.widget.CheckBox>()
        fun findBoxes(v: View) { if (v is android.widget.CheckBox) boxes += v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findBoxes(v.getChildAt(i)) }
        findBoxes(dv)
        println("CHECKBOXES ${boxes.size}")
        boxes.take(2).forEach { it.performClick(); Host.idle(400) }
        println("ADD BTN after ticks enabled=${btn.isEnabled}")
        dumpView("DIALOG AFTER", dv)
        val dvm = androidx.lifecycle.ViewModelProvider(activity, activity.viewModelFactory)[club.dalvevan.pomodoro.viewmodel.DeliveryViewModel::class.java]
        println("DVM est=${dvm.currentEstablishment?.id} click=${dvm.clickLiveData.value} guest=${LoginSharedPrefHelper(Host.app()).getIsGuest()}")
        println("CLICK RESULT ${btn.performClick()} hasListener=${btn.hasOnClickListeners()}")
        Host.idle(2000)
        println("DVM after click=${dvm.clickLiveData.value} dialogs=${navHost.childFragmentManager.fragments}")
        println("BASKET(server): " + get("basket"))
        println("BASKET(app): ${activity.basketManager.basket.currentBasketList.value.map { "${it.product.description.title}x${it.quantity} ${it.modificationOptions}" }}")
        // favourite
        val vm = androidx.lifecycle.ViewModelProvider(catalog, catalog.viewModelFactory)[CatalogViewModel::class.java]
        val fav = adapter.items.filterIsInstance<DataItem.ProductItem>().first().product
        vm.updateFavoriteProducts(fav, true)
        Host.idle(1000)
        println("FAVS(server): " + get("favorites").take(300))
        nav.navigate(R.id.favoriteFragment)
        Host.idle(1500)
        dump("FAVOURITES", activity)
        Host.screenshot(activity, File("target/scratch-favourites.png"))
        // establishments
        nav.navigate(R.id.restaurantFragment)
        Host.idle(100)
        Host.idle(2000)
        dump("ESTABLISHMENT", activity)
        Host.screenshot(activity, File("target/scratch-details.png"))
        activity.findViewById<View>(R.id.establishment_details_menu_btn)?.performClick()
        Host.idle(2000)
        dump("AFTER OPEN MENU", activity)
        // city sheet
        val catalog2 = navHost.childFragmentManager.primaryNavigationFragment
        println("CATALOG2 $catalog2")
        catalog2!!.requireView().findViewById<View>(R.id.toolbar_geo_selector).performClick()
        Host.idle(1000)
        val sheet = catalog2.childFragmentManager.fragments.firstOrNull()
        println("SHEET $sheet")
        val list = (sheet as? androidx.fragment.app.DialogFragment)?.dialog?.findViewById<ListView>(R.id.city_bottom_sheet_list)
        println("CITIES ${list?.adapter?.count}: ${(0 until (list?.adapter?.count ?: 0)).map { list!!.adapter.getItem(it) }}")
        if (list != null && list.adapter.count > 1) {
            list.performItemClick(list, 1, 1)
            Host.idle(2500)
            dump("AFTER CITY", activity)
        }
    }

    private fun clickCompose(v: View) {
        // Click in the middle of the compose card.
        val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 30f, 30f, 0)
        val up = android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 30f, 30f, 0)
        v.dispatchTouchEvent(down); v.dispatchTouchEvent(up)
    }

    private fun get(path: String): String {
        val c = URL(Constants.baseUrl + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer token-alice")
        return c.inputStream.bufferedReader().readText()
    }

    private fun dumpView(title: String, v: View) {
        println("== $title"); Host.texts(v).forEach { println("   $it") }
    }

    private fun dump(title: String, activity: FragmentActivity) {
        println("== $title dest=${(activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).navController.currentDestination?.label}")
        Host.texts(activity.window.decorView).forEach { println("   $it") }
    }
}
