/*
 * Wraps a list of DLUsersAccessEntity values in one users property.
 */
package com.evrinex.data.torvovia.entity

data class UsersAccessEntity(
    val users: List<DLUsersAccessEntity>,
)
