package club.dalvevan.pomodoro.usecases.library.base.usecases

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.databinding.LayoutPopupViewBinding
import club.dalvevan.pomodoro.usecases.library.base.fragments.BaseFragment
import club.dalvevan.pomodoro.usecases.library.base.interfaces.ITutorialHelper

import javax.inject.Inject

/**
 * Shows the tutorial steps one at a time in the bubble popup over the attached fragment's view. A
 * tap on the bubble goes to the next step; after the last one the popup closes.
 */
class TutorialHelper @Inject constructor() : ITutorialHelper {

    private var fragment: BaseFragment? = null
    private var popup: PopupWindow? = null
    private var step = 0

    override fun attach(fragment: BaseFragment) {
        this.fragment = fragment
        step = 0
    }

    override fun showStep() {
        val fragment = fragment ?: return
        val anchor = fragment.view ?: return
        val steps = fragment.resources.getStringArray(R.array.tutorial_steps)
        popup?.dismiss()
        if (step >= steps.size) {
            popup = null
            return
        }

        val binding = LayoutPopupViewBinding.inflate(LayoutInflater.from(fragment.requireContext()))
        binding.popupTvText.text = steps[step]
        val window = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.root.setOnClickListener {
            step++
            showStep()
        }
        popup = window
        anchor.post {
            if (fragment.isAdded) window.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }
}
