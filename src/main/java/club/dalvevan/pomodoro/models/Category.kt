/*
 * Shared shape for categories: integer id, image string and description.
 */
package club.dalvevan.pomodoro.models

import club.dalvevan.pomodoro.model.network.dtos.Description

abstract class Category {
    abstract var id: Int
    abstract var image: String
    abstract var description: Description
}
