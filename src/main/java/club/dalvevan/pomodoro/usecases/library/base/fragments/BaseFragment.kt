/*
 * Base for fragments whose INavigator field is filled by Dagger when the fragment attaches to a
 * context.
 */
package club.dalvevan.pomodoro.usecases.library.base.fragments

import android.content.Context
import club.dalvevan.pomodoro.usecases.library.base.interfaces.INavigator
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.DaggerFragment
import javax.inject.Inject

abstract class BaseFragment : DaggerFragment() {

    @Inject
    lateinit var navigator: INavigator

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so navigator is set before any later lifecycle
        // callback.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

}
