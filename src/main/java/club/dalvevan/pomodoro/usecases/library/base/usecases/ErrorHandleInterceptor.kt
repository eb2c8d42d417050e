/*
 * An OkHttp interceptor that publishes an EventServerError on RxBusGlobal for failed responses and
 * network exceptions, and returns a synthetic response when the call throws. Non-success codes
 * other than 401, 404, 422 and 499 are published with their own code. A 403 whose body mentions
 * country blocking is published as 416 instead. Other 403s with a readable body are returned
 * unpublished.
 */
package club.dalvevan.pomodoro.usecases.library.base.usecases

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ErrorHandleInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null
        try {
            response = chain.proceed(chain.request())
            // isSuccessful covers only 2xx, so, for example, a 500 reaches the publish at the end,
            // while a 404 is returned untouched.
            if (!response.isSuccessful && response.code != 499 && response.code != 422 && response.code != 401 && response.code != 404) {
                var responseString: String? = null
                if (response.code == 403) {
                    val responseBody = response.body // OkHttp: can be consumed only once.
                    responseString = responseBody?.string()
                    // The body read here is put back, so callers can still read the error body.
                    if (responseString != null) {
                        response = response.newBuilder().body(responseString.toResponseBody(responseBody?.contentType())).build()
                    }
                    val isOtherForbidden = responseBody != null && responseString != null &&
                            !responseString.contains("block access from your country")
                    if (isOtherForbidden) {
                        return response
                    }
                }

                // Reached for a 403 only when its body was absent or mentions country blocking;
                // the latter is published as 416 instead of 403.
                if (response.code == 403) {
                    val isCountryBlocked = responseString != null &&
                            responseString.contains("block access from your country")
                    if (isCountryBlocked) {
                        RxBusGlobal.publish(EventServerError(416))
                        return response
                    }
                }

                RxBusGlobal.publish(EventServerError(response.code))
            }
            return response
        } catch (e: Exception) {
            // Timeouts and unknown hosts become a 504 response with the body "errors" and are
            // published as 504.
            return if (e is SocketTimeoutException || e is UnknownHostException) {
                RxBusGlobal.publish(EventServerError(504))
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(504)
                    .message("NoConnectivityException")
                    .body("errors".toResponseBody(null))
                    .build()
            } else if (e is IOException) {
                // Other I/O failures are not published; if a response was already received, for
                // example when reading a 403 body throws, that response is returned, otherwise a
                // synthetic 500.
                if (response != null) {
                    response
                } else {
                    Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(500)
                        .message("NoConnectivityException")
                        .body("errors".toResponseBody(null))
                        .build()
                }
            } else {
                // Any other exception is published as 504 and answered with a synthetic 500
                // response.
                RxBusGlobal.publish(EventServerError(504))
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(500)
                    .message("NoConnectivityException")
                    .body("errors".toResponseBody(null))
                    .build()
            }
        }
    }

}
