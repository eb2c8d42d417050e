/*
 * A fragment with a back-button toolbar and a WebView that opens the payment reference of the
 * OrderResponseObject passed in its arguments under LINK_KEY. All work happens in onCreateView,
 * and the fragment keeps no other state.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.OrderResponseObject
import club.dalvevan.pomodoro.view.fragments.Toolbar

/**
 * The online payment page of the order passed under "linkKey" (its payment reference), shown in a
 * WebView.
 */
class PaymentFragment : Fragment(), Toolbar {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_payment, container, false)
        initToolbar(root, getString(R.string.payment_title), isWithBackBtn = true)

        // With no arguments, no parcel, or a null payment or paymentRef, the WebView stays blank
        // and nothing is reported.
        val order = arguments?.getParcelable<OrderResponseObject>(LINK_KEY)
        ViewCompat.requireViewById<WebView>(root, R.id.payment_web_view).apply {
            // The payment page runs with JavaScript on; the lint warning for it is suppressed on
            // onCreateView.
            settings.javaScriptEnabled = true
            // Pages the payment page opens stay in this view.
            webViewClient = WebViewClient()
            // The URL loads only after the client is set, so the first page already stays in this
            // view.
            order?.payment?.paymentRef?.let { loadUrl(it) }
        }
        return root
    }

    private companion object {
        const val LINK_KEY = "linkKey"
    }
}
