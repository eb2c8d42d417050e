package club.dalvevan.pomodoro.usecases.library.base.usecases

/**
 * Runs [guestFun] for a guest and [authFun] for a signed-in user.
 */
fun guestDependentFun(isGuest: Boolean, guestFun: () -> Unit, authFun: () -> Unit) {
    if (isGuest) guestFun() else authFun()
}
