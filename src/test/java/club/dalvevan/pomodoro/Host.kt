package club.dalvevan.pomodoro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusReplay
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.io.File
import java.io.FileOutputStream

/**
 * Does the host's part for the tests and the start: the backend stand-in on 127.0.0.1 with
 * Constants.baseUrl pointed at it before App is created (tests run with a lazily created
 * application), and the activities the app starts, started in turn as Android would.
 */
object Host {

    val started = mutableListOf<ActivityController<out Activity>>()

    fun startBackend(): Int {
        freshBuses()
        BackendServer.stop()
        val port = BackendServer.start(0)
        Constants.baseUrl = "http://127.0.0.1:$port/"
        started.clear()
        return port
    }

    /** Tests share one process, whose event buses keep the last events; a new process starts without them. */
    private fun freshBuses() = listOf(RxBusBehaviour, RxBusReplay).forEach { bus ->
        (bus.javaClass.getDeclaredField("subjects").apply { isAccessible = true }.get(bus) as HashMap<*, *>).clear()
    }

    fun app(): App = RuntimeEnvironment.getApplication() as App

    /** Starts [intent]'s activity and then each activity the app starts, returning the last. */
    fun launch(intent: Intent): Activity {
        var next: Intent? = intent
        var top: Activity? = null
        while (next != null) {
            val component = next.component ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<out Activity>
            // An activity that finishes in onCreate goes straight to onDestroy, as on Android.
            val controller = Robolectric.buildActivity(type, next).create()
            if (controller.get().isFinishing) controller.destroy()
            else controller.start().postCreate(null).resume().visible()
            started += controller
            idle()
            top = controller.get()
            next = shadowOf(app()).nextStartedActivity
        }
        return top!!
    }

    fun launch(type: Class<out Activity>): Activity = launch(Intent(app(), type))

    /** Runs the main looper and waits for the app's background work (network calls) to come back. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper()
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
