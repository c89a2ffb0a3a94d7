/*
 * Immutable record pairing a required AccessType with a nullable id and User.
 */
package com.evrinex.core.torvovia.model

import com.evrinex.core.user.model.User

data class DLInternalAccess(
    val id: String?,
    val access: AccessType,
    val user: User?
)
