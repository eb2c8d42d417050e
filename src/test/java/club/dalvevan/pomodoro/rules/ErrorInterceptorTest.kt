/*
 * Sends requests to the backend started by Host.startBackend through an OkHttpClient with
 * ErrorHandleInterceptor and a 300 ms read timeout. It records the codes of each EventServerError
 * published on RxBusGlobal. call sets BackendServer.injectFault on every request, so the default 0
 * clears an earlier fault. The 4xx replies pass through unpublished; 500, 503 and a timeout are
 * published.
 */
package club.dalvevan.pomodoro.rules

import android.app.Application
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.usecases.library.base.usecases.ErrorHandleInterceptor
import club.dalvevan.pomodoro.usecases.library.base.usecases.EventServerError
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusGlobal
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.util.concurrent.TimeUnit

/** ErrorHandleInterceptor: which failed replies it publishes, and a timeout as 504. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorInterceptorTest {

    @Test
    fun serverFailuresAndTimeoutsArePublishedClientErrorsAreNot() {
        Host.startBackend()
        val published = mutableListOf<Int>()
        val listener = RxBusGlobal.listen(EventServerError::class.java).subscribe { published += it.code }
        val client = OkHttpClient.Builder().addInterceptor(ErrorHandleInterceptor())
            .readTimeout(300, TimeUnit.MILLISECONDS).build()
        fun call(path: String, fault: Int = 0, delay: Long = 0, body: String? = null): Int {
            BackendServer.injectFault(fault, delay)
            val request = Request.Builder().url(Constants.baseUrl + path)
            body?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
            // use closes the response once its code is read.
            return client.newCall(request.build()).execute().use { it.code }
        }

        assertEquals(401, call("user"))
        assertEquals(404, call("restaurants/999"))
        assertEquals(422, call("auth/pre-login", body = """{"phone":"x"}"""))
        assertEquals(499, call("cities", 499))
        assertEquals(403, call("cities", 403))
        // The fault is set by hand here because this request keeps the response to read its body.
        BackendServer.injectFault(403, 0)
        val forbidden = client.newCall(Request.Builder().url(Constants.baseUrl + "cities").build()).execute()
        assertEquals("the error body stays readable", """{"message":"Injected failure"}""", forbidden.use { it.body!!.string() })
        assertEquals(500, call("cities", 500))
        assertEquals(503, call("cities", 503))
        // The 1500 ms delay exceeds the 300 ms read timeout; the call returns a 504 response
        // instead of throwing.
        assertEquals(504, call("cities", delay = 1500))
        assertEquals(200, call("cities"))
        // Runs what is queued on the main looper before the published codes are compared.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(500, 503, 504), published)
        listener.dispose()
    }
}
