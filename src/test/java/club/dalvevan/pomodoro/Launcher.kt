package club.dalvevan.pomodoro

import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start command (scripts/start.sh) runs this, not the test suite: the backend stand-in on
 * 127.0.0.1, then the app as Android starts it (App, then the launcher MainActivity and what it
 * opens), then a picture of the screen in target/screen.png and the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Launcher {
    @Test
    fun start() {
        println("Backend stand-in on port ${Host.startBackend()}")
        val screen = Host.launch(MainActivity::class.java)
        Host.idle(1500)
        val file = File("target/screen.png")
        Host.screenshot(screen, file)
        println("Screen: ${screen.javaClass.simpleName}, picture in ${file.path}")
        Host.texts(screen.window.decorView).forEach { println("  $it") }
    }
}
