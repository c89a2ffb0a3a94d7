package com.evrinex.data.oppmantodos.entity

/**
 * Body of the reminder request; remind_at is the formatted date the to-do reminds at.
 */
data class ReminderTimeEntity(
    val remind_at: String?
)
