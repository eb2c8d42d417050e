/*
 * Handles the confirm press in the product bottom sheet. It collects the selected modifications
 * from every modification adapter and stores them, with the chosen quantity, on the view model's
 * basket item. It then either adds a new basket entry or updates the existing one. An update is
 * merged into an identical entry when one exists. The dialog is then dismissed.
 */
package club.dalvevan.pomodoro.view.delivery.card

import club.dalvevan.pomodoro.usecases.library.base.usecases.Event

class AddProductAction(private val dialog: ProductBottomDialog) : () -> Unit {

    override fun invoke() {
        dialog.productViewModel.onAddClicked { isNew ->
            val models = dialog.modificationsAdapters.flatMap(ModificationAdapter::fetchItems)
                .mapNotNull { item ->
                    when (item) {
                        is ModificationListType.Single -> item.modification.takeIf { it.isSelected }
                        is ModificationListType.Multiply -> item.modification.takeIf { it.isSelected }
                        else -> null
                    }
                }

            dialog.productViewModel.setSelectedMod(ArrayList(models))

            // Falls back to 0 when the binding or its quantity block is null.
            dialog.productViewModel.basketItem?.quantity =
                dialog.binding?.blockQuantity?.currentNumber ?: 0

            // isNew comes from the view model: new items are added to the basket, while existing
            // ones are edited in place or merged.
            if (isNew) {
                dialog.deliveryViewModel?.itemUpdated?.value = Event(dialog.productViewModel.position)
                dialog.productViewModel.basketItem?.let { dialog.deliveryViewModel?.onAddProductClicked(it) }
            } else {
                dialog.productViewModel.basketItem?.warning = null
                // Another basket entry with the same product and the same modifications, to merge into
                val basketProduct = dialog.deliveryViewModel?.basketChanged?.value?.firstOrNull {
                    // A match needs the same product and a different id. Each modification list
                    // must also contain the other, so [A,B] matches [B,A] but not [A]. A null list
                    // on either side never matches.
                    val condition = it.product == dialog.productViewModel.basketItem?.product &&
                            (dialog.productViewModel.basketItem?.modificationOptions?.let { mods ->
                                it.modificationOptions?.containsAll(mods)
                            } == true &&
                                    it.modificationOptions?.let { mods ->
                                        dialog.productViewModel.basketItem?.modificationOptions?.containsAll(
                                            mods
                                        )
                                    } == true && it.id != dialog.productViewModel.basketItem?.id)

                    when (condition) {
                        true -> return@firstOrNull true
                        else -> return@firstOrNull false
                    }
                }

                when {
                    // Merging: the edited row is reported deleted and the target row updated. The
                    // edited entry is then removed, and its quantity is added to the target before
                    // the target is saved, e.g. 2 + 3 gives 5.
                    basketProduct != null -> {
                        dialog.deliveryViewModel?.itemDeleted?.value =
                            Event(dialog.productViewModel.position)
                        dialog.deliveryViewModel?.basketChanged?.value?.indexOf(basketProduct)
                            ?.let { index ->
                                dialog.deliveryViewModel?.itemUpdated?.value = Event(index)
                            }
                        dialog.productViewModel.basketItem?.let { oldProduct ->
                            dialog.deliveryViewModel?.onDeleteClicked(oldProduct)
                            dialog.deliveryViewModel?.let { model ->
                                basketProduct.quantity += oldProduct.quantity
                                model.onUpdateClicked(basketProduct)
                            }
                        }
                    }
                    else -> {
                        // No duplicate, so the edited entry is saved as it is.
                        dialog.deliveryViewModel?.itemUpdated?.value =
                            Event(dialog.productViewModel.position)
                        dialog.deliveryViewModel?.onUpdateClicked(dialog.productViewModel.basketItem)
                    }
                }
            }
        }

        // Dismissal runs whatever branch was taken.
        dialog.dismiss()
    }
}
