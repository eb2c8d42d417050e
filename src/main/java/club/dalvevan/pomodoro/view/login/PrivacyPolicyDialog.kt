/*
 * Asks the user to confirm before leaving the app for a website, using a small DialogBuilder
 * dialog that shows the URL. Confirming starts an ACTION_VIEW intent, and cancelling only closes
 * the dialog. All strings and the fragment manager come from the wrapped fragment.
 */
package club.dalvevan.pomodoro.view.login

import android.content.Intent
import android.net.Uri

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.usecases.library.base.util.formatAsUrl
import club.dalvevan.pomodoro.view.dialog.DialogBuilder

class PrivacyPolicyDialog(val fragment: Fragment) {

    fun open(url: String) {
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .dialog
            .title(getString(R.string.open_website_dialog_title))
            .description(url)
            .onOkBtnText(getString(R.string.open_website_dialog_ok))
            .onOkBtnClickAction {
                // The opened link is url passed through formatAsUrl, while the dialog text shows
                // url unchanged.
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url.formatAsUrl()))
                )
            }
            .onCloseBtnText(getString(android.R.string.cancel))
            .build()
            .show(fragment.childFragmentManager, "OpenWebsiteDialog")
    }

    private fun getString(@StringRes id: Int): String {
        return fragment.getString(id)
    }

}
