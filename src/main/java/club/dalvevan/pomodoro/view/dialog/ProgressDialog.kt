package club.dalvevan.pomodoro.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import club.dalvevan.pomodoro.databinding.LayoutPreloaderBinding

/**
 * A borderless, not cancelable dialog that shows the preloader (layout_preloader) while work runs.
 */
class ProgressDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutPreloaderBinding.inflate(layoutInflater).root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }
}
