/*
 * Int codes for view types: HEADER, SINGLE and MULTIPLY are 0, 1 and 2.
 */
package club.dalvevan.pomodoro.view.delivery.card

class ViewType {
    companion object {
        const val HEADER : Int = 0
        const val SINGLE : Int = 1
        const val MULTIPLY : Int = 2
    }
}
