package club.dalvevan.pomodoro.view.profile

import androidx.fragment.app.Fragment

/**
 * Base of the screens that show the user data form (fragment_userdata); the form itself is set up
 * by the subclass.
 */
open class UserDataFragment : Fragment()
