/*
 * Holds a single password string as a plain data record.
 */
package com.evrinex.data.security.entity

data class PasswordEntity(
    val password: String,
)
