/*
 * A fragment with a blank view that, once that view exists, passes itself to an injected
 * ITutorialHelper and asks it to show a step.
 */
package club.dalvevan.pomodoro.usecases.library.base.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import club.dalvevan.pomodoro.usecases.library.base.interfaces.ITutorialHelper
import javax.inject.Inject

class TutorialFragment : BaseFragment() {

    @Inject
    lateinit var tutorialHelper: ITutorialHelper

    // A view of its own (the popup's anchor), without which onViewCreated never runs.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper receives this fragment before showStep is called, so the step is shown for an
        // attached fragment.
        tutorialHelper.attach(this)
        tutorialHelper.showStep()
    }

}
