/*
 * Flips a boolean mode stored in SharedPreferences when a view is tapped many times in quick
 * succession, then runs a callback; getMode reads the current value back.
 */
package club.dalvevan.pomodoro.usecases.library.base.usecases

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.View

class DomainSwitchHelper(
    private val sharedPreferences: SharedPreferences,
    val context: Context,
    val isDebugBuild: Boolean
) {

    companion object {
        const val MODE = "mode"
    }

    fun initSwitch(view: View, onChanged: () -> Unit) {
        var isQuickTap = true
        var counter = 0

        val handler = Handler()

        view.setOnClickListener {
            handler.removeCallbacksAndMessages(null)
            // A gap of over a second since the last tap restarts the count, so, for example,
            // eleven taps each within a second of the previous one flip the mode.
            if (!isQuickTap) counter = 0
            isQuickTap = true
            counter += 1
            handler.postDelayed({ isQuickTap = false }, 1000)

            if (counter > 10) {
                setMode(!getMode())
                onChanged()
                counter = 0
            }
        }
    }

    private fun setMode(isProd: Boolean) {
        sharedPreferences.edit().putBoolean(MODE, isProd).apply()
    }

    /**
     * Until a mode is stored, it is the opposite of isDebugBuild.
     */
    fun getMode(): Boolean = sharedPreferences.getBoolean(MODE, !isDebugBuild)

}
