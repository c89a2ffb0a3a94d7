/*
 * An invitation link, identified by a required uuid, mapped to InviteLink with its other fields
 * nullable.
 */
package com.evrinex.data.enrollment.entity

import com.evrinex.core.enrollment.model.InviteLink

/**
 * An enrollment invitation link.
 */
data class InviteLinkEntity(
    val uuid: String,
    val uri: String? = null,
    val status: String? = null,
    val expire_at: String? = null
) {
    fun toModel() = InviteLink(uuid = uuid, uri = uri, status = status, expireAt = expire_at)
}
