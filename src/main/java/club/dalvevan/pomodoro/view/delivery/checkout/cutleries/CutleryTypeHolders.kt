/*
 * View type codes that CutleriesAdapter uses to tell header rows from cutlery rows.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.cutleries

class CutleryTypeHolders {
    companion object {
        const val HEADER = 0
        const val ITEM = 1
    }
}
