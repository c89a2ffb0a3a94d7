/*
 * Pairs a Long id with a non-null access string, with no model mapping.
 */
package com.evrinex.data.torvovia.entity

data class DLUsersAccessEntity(
        val id: Long,
        val access: String
)
