package com.evrinex.data.oppmantodos.entity

import com.evrinex.core.oppmantodo.model.PersonalToDo

/**
 * Body of a personal to-do, created or edited. A to-do is about a contact or, when no contact is
 * given, assigned to a user; the category is its action theme. Keys match the ones the server's
 * violations name (title, description, remind_at).
 */
data class PersonalTodoEntity(
    val title: String,
    val description: String?,
    val contact: String?,
    val assignee: String?,
    val action_theme: String?,
    val remind_at: String?
)

fun PersonalToDo.toEntity() = PersonalTodoEntity(
    title = title,
    description = description,
    contact = contact,
    assignee = assignee,
    action_theme = category,
    remind_at = scheduledAt
)
