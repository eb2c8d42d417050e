/*
 * Entries of the cutlery list: either a category header with its title, or a row that wraps one
 * Cutlery model.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.cutleries

import club.dalvevan.pomodoro.models.Cutlery

sealed class CutleryHolderTypes {
    class HeaderType(val title: String) : CutleryHolderTypes()
    class CutleryType(val cutlery: Cutlery) : CutleryHolderTypes()
}
