/*
 * Receives SMS Retriever broadcasts and, when retrieval succeeded, posts the message's consent
 * intent to the default EventBus as an SMSRetrieveEvent. A subscriber can then launch it to ask
 * the user to share the message.
 */
package club.dalvevan.pomodoro.view.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import club.dalvevan.pomodoro.usecases.RxEvent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import org.greenrobot.eventbus.EventBus

class SMSReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            // Broadcasts with this action are expected to carry extras holding a Status.
            val status = extras!!.get(SmsRetriever.EXTRA_STATUS) as Status

            // Timeouts and any other non-success status post nothing.
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                val userConsentPermissionIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                EventBus.getDefault().post(userConsentPermissionIntent?.let { RxEvent.SMSRetrieveEvent(it) })
            }
        }
    }

}
