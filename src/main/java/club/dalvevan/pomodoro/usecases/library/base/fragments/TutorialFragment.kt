package club.dalvevan.pomodoro.usecases.library.base.fragments

import android.os.Bundle
import android.view.View
import club.dalvevan.pomodoro.usecases.library.base.interfaces.ITutorialHelper
import javax.inject.Inject

class TutorialFragment : BaseFragment() {

    @Inject
    lateinit var tutorialHelper: ITutorialHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tutorialHelper was injected in onAttach; attach must come before showStep.
        tutorialHelper.attach(this)
        tutorialHelper.showStep()
    }

}
