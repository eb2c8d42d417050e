package club.dalvevan.pomodoro.usecases.library.base.util

import javax.inject.Inject

/**
 * Held by MainActivity for the screens that take pictures; none of them is part of this build.
 */
class CameraManager @Inject constructor()
