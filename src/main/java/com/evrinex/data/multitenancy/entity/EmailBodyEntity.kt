/*
 * Holds a single email address as a body object.
 */
package com.evrinex.data.multitenancy.entity

data class EmailBodyEntity(
    val email: String
)
