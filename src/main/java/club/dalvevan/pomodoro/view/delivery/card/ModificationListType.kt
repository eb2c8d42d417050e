/*
 * Sealed row kinds for one list: a header row, or a Modification row that is either Single or
 * Multiply.
 */
package club.dalvevan.pomodoro.view.delivery.card

import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.ui.uimodel.ModificationHeaderUi

sealed class ModificationListType{
    class Header(val header: ModificationHeaderUi): ModificationListType()
    class Single(val modification: Modification): ModificationListType()
    class Multiply(val modification: Modification): ModificationListType()
}
