/*
 * Maps a to-do action theme, which is a category, to the core ActionTheme.
 */
package com.evrinex.data.oppmantodos.entity

import com.evrinex.core.oppmantodo.model.ActionTheme

data class ActionThemeEntity(
    val id: String? = null,
    val title: String? = null
) {
    fun toModel() = ActionTheme(id = id, title = title)
}
