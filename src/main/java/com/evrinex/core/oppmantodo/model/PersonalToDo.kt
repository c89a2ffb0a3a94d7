package com.evrinex.core.oppmantodo.model

/**
 * A to-do the user writes for themself: for a contact or for a related user, with an action
 * theme (category) and an optional reminder time.
 */
data class PersonalToDo(
    val title: String,
    val description: String? = null,
    val contact: String? = null,
    val assignee: String? = null,
    val category: String? = null,
    val scheduledAt: String? = null
)
