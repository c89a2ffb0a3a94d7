/*
 * Maps an access record to DLInternalAccess, turning the access text into an AccessType and the
 * user entity into its model.
 */
package com.evrinex.data.torvovia.entity

import com.evrinex.core.torvovia.model.AccessType
import com.evrinex.core.torvovia.model.DLInternalAccess
import com.evrinex.data.user.entity.UserEntity

data class DLInternalAccessEntity(
        val id: String?,
        val access: String?,
        val user: UserEntity?
) {

    fun toModel() = DLInternalAccess(
        id,
        access?.uppercase()?.let { AccessType.valueOf(it) } ?: AccessType.UNKNOWN,
        user?.toModel()
    )
}
