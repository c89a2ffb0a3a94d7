package com.evrinex.data.task.entity

import com.evrinex.core.task.model.ActionTitle

/**
 * The label the server gives one task action (key) in the user's language.
 */
data class ActionTitleEntity(
    val key: String? = null,
    val value: String? = null
) {
    fun toModel() = ActionTitle(key = key.orEmpty(), value = value.orEmpty())
}
