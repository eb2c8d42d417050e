/*
 * Builds fixed dialogs through DialogBuilder's chained setters, taking titles, descriptions and
 * button texts from the given activity's string resources. The auth dialog has a sign-in button
 * and a close button. The order confirm dialog sets isClosable(false) and gives no close text, so
 * onClose is bound only to its OK button.
 */
package club.dalvevan.pomodoro.view

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.view.activity.LoginActivity
import club.dalvevan.pomodoro.view.dialog.DialogBuilder
import javax.inject.Inject

/**
 * The app's ready-made dialogs.
 */
class TemplateBeautyDialogHelper @Inject constructor() {

    /**
     * Tells a guest that the action needs an account; its sign-in button leaves for the login
     * screen.
     */
    fun getAuthDialog(activity: Activity): DialogFragment =
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .dialog
            .title(activity.getString(R.string.dialog_auth_title))
            .description(activity.getString(R.string.dialog_auth_description))
            .onOkBtnText(activity.getString(R.string.dialog_auth_sign_in))
            .onOkBtnClickAction {
                // The login screen is started from the activity that hosts the dialog.
                val intent = Intent(activity, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so
                // pressing back on the login screen cannot return to the guest's screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                // Ends the calling activity at once instead of leaving that to the task clearing.
                activity.finish()
            }
            .onCloseBtnText(activity.getString(R.string.dialog_auth_later))
            .build()

    /**
     * Confirms that the order was placed; closing it runs [onClose].
     */
    fun getOrderConfirmDialog(activity: Activity, onClose: () -> Unit): DialogFragment =
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .dialog
            .title(activity.getString(R.string.dialog_order_confirm_title))
            .description(activity.getString(R.string.dialog_order_confirm_description))
            .onOkBtnText(activity.getString(R.string.dialog_order_confirm_ok))
            .onOkBtnClickAction { onClose() }
            .isClosable(false)
            .build()
}
