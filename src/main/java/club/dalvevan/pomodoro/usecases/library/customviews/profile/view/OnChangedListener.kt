package club.dalvevan.pomodoro.usecases.library.customviews.profile.view

/**
 * Called by ProfileEditLayout after the user changed a field.
 */
interface OnChangedListener {
    fun onChanged()
}
