package club.dalvevan.pomodoro.usecases.library.customviews.profile.view

import club.dalvevan.pomodoro.config.ProfileItemType

/**
 * One field of the user data form. value is what the user entered (for a choice, the id of the
 * chosen option); ProfileEditLayout writes it back as the user edits. options are (id, name)
 * pairs for a field chosen from a list, null for a text field.
 */
data class ProfileItemData(
    val type: ProfileItemType,
    val title: String,
    var value: String?,
    val options: List<Pair<String, String>>? = null,
    val required: Boolean = true
) {
    val isValid: Boolean
        get() = !required || !value.isNullOrBlank()
}
