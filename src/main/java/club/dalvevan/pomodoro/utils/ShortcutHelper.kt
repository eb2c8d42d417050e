/*
 * Publishes and clears the app's dynamic launcher shortcuts. initShortcuts always adds the guest
 * card shortcut, and adds the history shortcut only when the config has an order history section;
 * removeShortcuts drops them all. One string per shortcut serves both as its id and as the extra
 * that MainActivity reads.
 */
package club.dalvevan.pomodoro.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build

import androidx.annotation.RequiresApi

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.view.activity.MainActivity

/**
 * The launcher shortcuts of a signed-in user. Each opens MainActivity with the extra
 * "shortcuts_key", which MainActivity.handleNotifications turns into a destination.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
class ShortcutHelper(
    private val context: Context,
    private val shortcutManager: ShortcutManager,
    private val generalConfig: GeneralConfig
) {

    fun initShortcuts() {
        val shortcuts = arrayListOf(
            createShortcut(R.string.show_guest_card, R.string.shortcut_guest_card_label)
        )
        // The history shortcut leads nowhere without an order history config.
        if (generalConfig.pages.viewsConfig.orderHistory != null) {
            shortcuts.add(createShortcut(R.string.show_history, R.string.shortcut_history_label))
        }
        // Assigning the list replaces every dynamic shortcut published before, so calling
        // initShortcuts again does not duplicate entries.
        shortcutManager.dynamicShortcuts = shortcuts
    }

    fun removeShortcuts() {
        shortcutManager.removeAllDynamicShortcuts()
    }

    private fun createShortcut(keyRes: Int, labelRes: Int): ShortcutInfo {
        val key = context.getString(keyRes)
        val intent = Intent(context, MainActivity::class.java).apply {
            // A shortcut intent must carry an action, or the builder rejects it.
            action = Intent.ACTION_VIEW
            putExtra("shortcuts_key", key)
        }
        // The id and the extra share the text of keyRes; for example, the guest card shortcut uses
        // the string R.string.show_guest_card.
        return ShortcutInfo.Builder(context, key)
            .setShortLabel(context.getString(labelRes))
            .setIntent(intent)
            .build()
    }
}
