/*
 * Contract for binding a BaseFragment, then showing a tutorial step.
 */
package club.dalvevan.pomodoro.usecases.library.base.interfaces

import club.dalvevan.pomodoro.usecases.library.base.fragments.BaseFragment

interface ITutorialHelper {
    fun attach(fragment: BaseFragment)
    fun showStep()
}
