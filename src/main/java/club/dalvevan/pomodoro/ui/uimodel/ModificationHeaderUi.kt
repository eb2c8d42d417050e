package club.dalvevan.pomodoro.ui.uimodel

/**
 * Header row of a modification category: its title and how many modifications may be chosen.
 */
data class ModificationHeaderUi(
    val title: String,
    val modCategoryMin: Int?,
    val modCategoryMax: Int?
)
