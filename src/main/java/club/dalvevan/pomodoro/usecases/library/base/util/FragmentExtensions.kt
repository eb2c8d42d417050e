package club.dalvevan.pomodoro.usecases.library.base.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The topmost fragment of this manager that is currently visible, or null when none is.
 */
fun FragmentManager.getVisibleFragment(): Fragment? = fragments.lastOrNull { it.isVisible }
