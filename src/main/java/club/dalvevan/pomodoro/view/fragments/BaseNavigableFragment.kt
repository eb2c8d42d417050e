package club.dalvevan.pomodoro.view.fragments

import dagger.android.support.DaggerFragment

/**
 * Base of the screens reached through the navigation graph that get their fields from Dagger.
 */
abstract class BaseNavigableFragment : DaggerFragment()
