/*
 * Builds fixed sample catalogue data for UI previews: labels, allergens, modifications,
 * categories, a discount, one product and one basket item. The values nest. Both categories share
 * the modification list, the product takes the categories and the discount list, and the basket
 * item wraps the product. Top-level vals in one file are initialized in text order, so each val
 * may only reference vals declared above it.
 */
package club.dalvevan.pomodoro.ui.composemock

import club.dalvevan.pomodoro.model.network.dtos.Description
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.Discount
import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.models.ModificationCategory
import club.dalvevan.pomodoro.models.ProductAllergenDescription
import club.dalvevan.pomodoro.models.ProductAllergenObject
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductLabelDescription
import club.dalvevan.pomodoro.models.ProductLabelObject

/**
 * Ids 1–3 here are what labelsIds in productDataMock can resolve to; its ids 4 and 5 have
 * no entry in this list.
 */
val productLabelsMock = listOf(
    ProductLabelObject(
        id = 1,
        background = "#70ed09",
        null,
        description = ProductLabelDescription(title = "Ядовито")
    ),
    ProductLabelObject(
        id = 2,
        background = "#ed9a09",
        null,
        description = ProductLabelDescription(title = "Оранжево")
    ),
    ProductLabelObject(
        id = 3,
        background = "#7b09ed",
        null,
        description = ProductLabelDescription(title = "Фиолетово")
    ),
)

/**
 * productDataMock sets allergensIds to null, so none of these entries is reached from the product.
 */
val productAllergensMock = listOf(
    ProductAllergenObject(
        id = 1,
        description = ProductAllergenDescription(title = "Земля"),
    ),
    ProductAllergenObject(
        id = 2,
        description = ProductAllergenDescription(title = "Ртуть"),
    ),
    ProductAllergenObject(
        id = 3,
        description = ProductAllergenDescription(title = "Пластелин"),
    ),
)

/**
 * basketItemMock selects ids 1, 2 and 3 from this list; id 4 (priced 25.0) stays unselected.
 */
val modificationsMock = listOf(
    Modification(
        id = 1, description = Description(title = "Лист салата"), price = 10.0, null, null, null
    ),
    Modification(
        id = 2, description = Description(title = "Помидор"), price = 15.0, null, null, null
    ),
    Modification(
        id = 3, description = Description(title = "Маринованные огурцы"), price = 15.0, null, null, null
    ),
    Modification(
        id = 4, description = Description(title = "Сыр Чеддер"), price = 25.0, null, null, null
    )
)

/**
 * Both categories hold the same modificationsMock list instance, so every modification id appears
 * in each category.
 */
val modificationCategoriesMock = listOf(
    ModificationCategory(
        id = 1,
        description = Description(title = "Title 1"),
        modifications = modificationsMock,
        null,
        null,
        emptyList(),
    ),
    ModificationCategory(
        id = 2,
        description = Description(title = "Title 2"),
        modifications = modificationsMock,
        null,
        null,
        emptyList(),
    )
)

/**
 * This list is passed to productDataMock as apiDiscounts, its only use here.
 */
val modificationsApiDiscountMock = listOf(
    Discount(50, 1.0, 3)
)

/**
 * basketItemMock holds this product.
 */
val productDataMock = ProductData(
    id = 1,
    description = Description(title = "Title", subtitle = "Subtitle"),
    null,
    netto = 200,
    price = 15.0,
    oldPrice = 21.4,
    unit = "гр",
    modificationsServer = modificationCategoriesMock,
    null,
    null,
    labelsIds = listOf(1, 2, 3, 4, 5),
    allergensIds = null,
    apiDiscounts = modificationsApiDiscountMock,
    groups = arrayListOf()
)

/**
 * Quantity 2 of productDataMock, with modification ids 1–3 that all match entries in
 * modificationsMock.
 */
val basketItemMock = BasketItem(
    id = 1,
    quantity = 2,
    restaurantIdServer = null,
    productServer = productDataMock,
    modificationIdsInner = arrayListOf(1, 2, 3),
    null,
    null,
    arrayListOf(),
)
