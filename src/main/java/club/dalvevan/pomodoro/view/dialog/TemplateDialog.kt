/*
 * A DialogFragment that draws the Content built by DialogBuilder.Builder into dialog_template.
 * Content is held only in a field, not in arguments, so setContent must run before the dialog is
 * shown. A fragment recreated by the system has null content, and onCreateView then returns no
 * view. onStart sizes the window to 85% of the screen width.
 */
package club.dalvevan.pomodoro.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import club.dalvevan.pomodoro.R
import com.airbnb.lottie.LottieAnimationView

/**
 * The dialog DialogBuilder builds (layout dialog_template).
 */
class TemplateDialog : DialogFragment() {

    /**
     * animationId is a raw resource id, and 0 means no animation.
     */
    class Content(
        val type: DialogBuilder.DialogType,
        val title: String?,
        val description: String?,
        val okBtnText: String?,
        val okBtnClickAction: Runnable?,
        val closeBtnText: String?,
        val closeBtnClickAction: Runnable?,
        val animationId: Int
    )

    private var content: Content? = null

    fun setContent(content: Content) {
        this.content = content
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = content ?: return null
        val root = inflater.inflate(R.layout.dialog_template, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val animation = root.findViewById<LottieAnimationView>(R.id.dialog_template_animation)
        // The animation shows only for a LARGE dialog with a non-zero id; otherwise it keeps the
        // visibility set in the layout.
        if (content.type == DialogBuilder.DialogType.LARGE && content.animationId != 0) {
            animation.visibility = View.VISIBLE
            animation.setAnimation(content.animationId)
            animation.playAnimation()
        }
        root.findViewById<TextView>(R.id.dialog_template_title).showText(content.title)
        root.findViewById<TextView>(R.id.dialog_template_description).showText(content.description)
        root.findViewById<TextView>(R.id.dialog_template_ok_btn).apply {
            // The OK button always shows; without a text it falls back to the platform's OK
            // string.
            text = content.okBtnText ?: getString(android.R.string.ok)
            setOnClickListener {
                // dismiss comes before the action, so an action that opens another dialog does so
                // while this one is already closing.
                dismiss()
                content.okBtnClickAction?.run()
            }
        }
        root.findViewById<TextView>(R.id.dialog_template_close_btn).apply {
            // The close button is hidden when closeBtnText is null or empty, so a
            // closeBtnClickAction alone never becomes reachable.
            showText(content.closeBtnText)
            setOnClickListener {
                dismiss()
                content.closeBtnClickAction?.run()
            }
        }
        return root
    }

    private fun TextView.showText(value: String?) {
        text = value
        // An empty string hides the view just as null does.
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // For example, a 1080 px wide screen gives 918 px. The width is set in onStart, once the
        // dialog window exists.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
