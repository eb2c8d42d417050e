/*
 * Parses small JSON snippets with Gson into the config tree and compares the logo's ViewConfig
 * with expected values, including the exceptions for bad input.
 */
package club.dalvevan.pomodoro.rules

import android.view.View
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ViewConfig
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.config.pojos.general.ScreenLoginConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** ViewConfigJsonAdapter: the view by the JSON path, the position's bias, the visibility, the defaults. */
class ViewConfigAdapterTest {

    /**
     * Wraps the snippet at pages.views_config.login.logo, so the adapter reads it at the same
     * nesting as in a full config.
     */
    private fun logo(json: String) = Gson().fromJson("""{"pages":{"views_config":{"login":{"logo":$json}}}}""",
        GeneralConfig::class.java).pages.viewsConfig.screenConfigLogin.logoConfig

    @Test
    fun logoSettingsAreReadFromTheConfig() {
        val logo = R.id.fragment_login_screen_logo_iv
        // Expected mapping: bottom gives bias 0.95, top 0.2, and center or no position 0.5;
        // visibility false gives GONE, and true or absent gives VISIBLE, whatever the key order.
        assertEquals(ViewConfig(logo, 0.95f, View.GONE), logo("""{"position":"bottom","visibility":false}"""))
        assertEquals(ViewConfig(logo, 0.2f, View.VISIBLE), logo("""{"visibility":true,"position":"top"}"""))
        assertEquals(ViewConfig(logo, 0.5f, View.VISIBLE), logo("""{"position":"center"}"""))
        assertEquals(ViewConfig(logo, 0.5f, View.VISIBLE), logo("{}"))
        assertEquals("other keys are skipped", ViewConfig(logo, 0.2f, View.GONE),
            logo("""{"margin":{"top":8},"position":"top","color":"#fff","visibility":false}"""))
        // A position other than top, center or bottom must fail.
        assertThrows(IllegalArgumentException::class.java) { logo("""{"position":"left"}""") }
        // A view config at a path that names no view.
        assertThrows(NoSuchElementException::class.java) { Gson().fromJson("""{"logo":{}}""", ScreenLoginConfig::class.java) }
    }
}
