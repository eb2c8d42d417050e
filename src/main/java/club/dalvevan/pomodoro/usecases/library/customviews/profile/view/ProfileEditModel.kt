package club.dalvevan.pomodoro.usecases.library.customviews.profile.view

/**
 * How ProfileEditLayout shows its fields. CREATE: every field is empty until filled in (or
 * prefilled from the loaded user data) and editable.
 */
enum class ProfileEditModel {
    CREATE
}
