package club.dalvevan.pomodoro.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusGlobal

/**
 * Registered for CONNECTIVITY_CHANGE; publishes RxEvent.EventInternetConnection when the
 * connection is lost or comes back. The first report after registering (the sticky broadcast)
 * publishes only a lost connection.
 */
class InternetBroadcastReceiver : BroadcastReceiver() {

    private var lastConnected: Boolean? = null

    override fun onReceive(context: Context, intent: Intent) {
        val connected = isConnected(context)
        val previous = lastConnected
        lastConnected = connected
        if (previous == connected || (previous == null && connected)) return
        RxBusGlobal.publish(RxEvent.EventInternetConnection(connected))
    }

    @Suppress("DEPRECATION")
    private fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
