package club.dalvevan.pomodoro.models

/**
 * Ids of the product labels the product card knows (ProductData.labelsIds holds these ids).
 */
object Label {
    const val NEW = 1
    const val TOP = 2
    const val SEASON = 3
    const val SALE = 4
    const val CHEF = 5
}
