/*
 * Drives the basket screen end to end against BackendServer. basketOpened seeds Alice's basket
 * with two products over plain HTTP, signs her in and opens the basket from the catalog. The tests
 * tap real views, then check both the screen and the server's stored basket, which standIn reads
 * back. tapDialog finds a dialog by tag through every nested fragment manager and presses one of
 * its buttons. Each tap is followed by Host.idle, so the app's network calls return before
 * anything is checked. CheckoutTest reuses these helpers.
 */
package club.dalvevan.pomodoro.jobs

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendServer

/** The basket from the catalog's basket button: rows, sum, warning, quantity, delete and clear reach the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1600dp")
class BasketTest {

    @Test
    fun basketChangesReachTheStandIn() {
        // Restaurant 1 and product 8 match the seeded Tiramisu; marking it not orderable before
        // launch keeps checkout disabled until that row is gone.
        val main = basketOpened { BackendServer.setOrderable(1, 8, false) }
        // The sum is 2 × 90 + 180; the 450 after one more Lemonade shows that a Lemonade costs 90.
        assertTrue(Host.texts(main.window.decorView).containsAll(listOf("Lemonade", "Tiramisu", "360 EUR")))
        assertEquals(1, nodes(main.window.decorView, "Espresso").size)
        val checkout = main.findViewById<View>(R.id.basket_btn)
        // The unorderable Tiramisu blocks checkout.
        assertFalse(checkout.isEnabled)

        // Finds the row by title among the list's laid-out children, so the row must be on screen;
        // the h1600dp qualifier gives the list room.
        fun row(title: String) = main.findViewById<RecyclerView>(R.id.basket_rv).children
            .first { it.findViewById<TextView>(R.id.item_basket_title_tv)?.text == title }
        // Clicks one of the row's buttons and waits for the basket call to come back.
        fun tap(title: String, button: Int) = row(title).findViewById<View>(button).performClick().also { Host.idle(500) }
        // Product ids in the server's basket, in its order: the text after each "product":{"id":
        // up to the next comma, so ..."product":{"id":6,... gives "6".
        fun stored() = standIn("GET", "basket").split("\"product\":{\"id\":").drop(1).map { it.substringBefore(",") }
        // Lemonade goes from 2 to 3; the server quantity and the sum (3 × 90 + 180 = 450) must
        // both follow.
        tap("Lemonade", R.id.incr_decr_view_plus_iv)
        assertTrue(standIn("GET", "basket").contains("\"quantity\":3"))
        assertTrue(Host.texts(main.window.decorView).contains("450 EUR"))

        // Minus at quantity 1 asks before deleting; closing the dialog keeps the row at 1 and both
        // products on the server.
        tap("Tiramisu", R.id.incr_decr_view_minus_iv)
        tapDialog(main, "BasketItemDeleteDialog", R.id.dialog_template_close_btn)
        assertEquals("1", row("Tiramisu").findViewById<TextView>(R.id.incr_decr_view_count_tv).text)
        assertEquals(listOf("6", "8"), stored())
        // Confirming the same dialog deletes Tiramisu on the server, and with it gone checkout
        // becomes enabled.
        tap("Tiramisu", R.id.incr_decr_view_minus_iv)
        tapDialog(main, "BasketItemDeleteDialog", R.id.dialog_template_ok_btn)
        assertEquals(listOf("6"), stored())
        assertTrue(checkout.isEnabled)

        // The toolbar's right button asks to clear the whole basket; confirming empties the server
        // basket and removes the list from the screen.
        main.findViewById<View>(R.id.toolbar_right_btn).performClick()
        tapDialog(main, "ClearBasketDialog", R.id.dialog_template_ok_btn)
        assertEquals("[]", standIn("GET", "basket"))
        assertTrue(main.findViewById<View?>(R.id.basket_rv) == null)
    }

    @Test
    fun anEmptiedBasketLeavesOnlyItself() {
        // Goes back to the catalog, then opens Favourites and Basket from the navigation by their
        // labels.
        val main = basketOpened()
        main.onBackPressedDispatcher.onBackPressed()
        Host.idle()
        tap(main.window.decorView, "Favourites")
        tap(main.window.decorView, "Basket")
        // The activity-scoped DeliveryViewModel that the basket screen observes.
        val vm = ViewModelProvider(main, main.viewModelFactory)[DeliveryViewModel::class.java]
        assertEquals(R.id.basketFragment, main.navController!!.currentDestination!!.id)
        // Two empty baskets in a row must leave the basket screen only once, so the app lands on
        // Favourites and goes no further back.
        repeat(2) { vm.basketChanged.value = arrayListOf() }
        Host.idle()
        assertEquals(R.id.favoriteFragment, main.navController!!.currentDestination!!.id)
    }
}

/** Alice with 2 Lemonade and a Tiramisu in her basket (after [prepare]) opens the basket from the catalog. */
internal fun basketOpened(prepare: () -> Unit = {}): MainActivity {
    // Restarts the server with fresh data and clears the event buses, so each test starts from the
    // same basket.
    Host.startBackend()
    // Seeds the basket through the API before the app starts, so the app loads it on launch.
    standIn("POST", "basket", """{"restaurant_id":1,"product":{"id":6},"quantity":2}""")
    standIn("POST", "basket", """{"restaurant_id":1,"product":{"id":8},"quantity":1}""")
    // Runs after seeding and before launch, so it can change server state that the app will read.
    prepare()
    LoginSharedPrefHelper(Host.app()).saveToken("token-alice")
    // Reset before each launch, since the tests share one process.
    MainActivity.isInitialized = false
    val main = Host.launch(MainActivity::class.java) as MainActivity
    Host.idle(1000)
    // The catalog's basket button; the waits let the catalog and then the basket load.
    main.findViewById<View>(R.id.fragment_catalog_basket_container).performClick()
    Host.idle(800)
    return main
}

/** A call to the stand-in as Alice; the reply's body. */
internal fun standIn(method: String, path: String, body: String? = null): String {
    // Calls the server at Constants.baseUrl directly, past the app, always as Alice.
    val c = URL(Constants.baseUrl + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Authorization", "Bearer token-alice")
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // A body turns on output and is sent as JSON.
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    // Replies with status 400 and up are read from errorStream, since inputStream throws for them;
    // either way the raw body is returned.
    return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
}

/** Taps a button of the dialog shown under [tag] by any fragment of the activity; returns the dialog's title. */
internal fun tapDialog(main: MainActivity, tag: String, button: Int): String {
    // Searches depth-first: first this manager's tag, then each fragment's child manager in turn;
    // returns the first match or null.
    fun find(fm: FragmentManager): Fragment? = fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
    Host.idle(300)
    // When no dialog has the tag, this cast throws and fails the test.
    val view = (find(main.supportFragmentManager) as DialogFragment).requireView()
    view.findViewById<View>(button).performClick()
    Host.idle(500)
    // The title is read from the kept view after the click.
    return view.findViewById<TextView>(R.id.dialog_template_title).text.toString()
}
