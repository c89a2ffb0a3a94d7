package com.evrinex.data.task.entity

import com.evrinex.core.task.model.StatusTitle

/**
 * The label the server gives one task status (key) in the user's language.
 */
data class StatusTitleEntity(
    val key: String? = null,
    val value: String? = null
) {
    fun toModel() = StatusTitle(key = key.orEmpty(), value = value.orEmpty())
}
