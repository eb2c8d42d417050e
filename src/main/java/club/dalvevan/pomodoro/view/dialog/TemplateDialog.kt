package club.dalvevan.pomodoro.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import club.dalvevan.pomodoro.databinding.DialogTemplateBinding

/**
 * The dialog DialogBuilder builds (layout dialog_template). Its texts and actions live in this
 * instance only, so a dialog that the system recreates without them is closed at once.
 */
class TemplateDialog : DialogFragment() {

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (content == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val content = content ?: return null
        val binding = DialogTemplateBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        with(binding) {
            if (content.type == DialogBuilder.DialogType.LARGE && content.animationId != 0) {
                dialogTemplateAnimation.visibility = View.VISIBLE
                dialogTemplateAnimation.setAnimation(content.animationId)
                dialogTemplateAnimation.playAnimation()
            } else {
                dialogTemplateAnimation.visibility = View.GONE
            }

            dialogTemplateTitle.text = content.title
            dialogTemplateTitle.visibility = if (content.title.isNullOrEmpty()) View.GONE else View.VISIBLE

            dialogTemplateDescription.text = content.description
            dialogTemplateDescription.visibility =
                if (content.description.isNullOrEmpty()) View.GONE else View.VISIBLE

            dialogTemplateOkBtn.text = content.okBtnText ?: getString(android.R.string.ok)
            dialogTemplateOkBtn.setOnClickListener {
                dismiss()
                content.okBtnClickAction?.run()
            }

            if (content.closeBtnText != null) {
                dialogTemplateCloseBtn.visibility = View.VISIBLE
                dialogTemplateCloseBtn.text = content.closeBtnText
                dialogTemplateCloseBtn.setOnClickListener {
                    dismiss()
                    content.closeBtnClickAction?.run()
                }
            } else {
                dialogTemplateCloseBtn.visibility = View.GONE
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 85% of the screen width, as high as the content.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
