/*
 * Holds a channel as the API returns it, with snake_case fields, and converts it into the core
 * Channel model.
 */
package com.evrinex.data.channels.entity

import com.evrinex.core.channels.model.Channel
import com.evrinex.data.multitenancy.entity.CompanyEntity

data class ChannelEntity(
    val uuid: String,
    val display_name: String?,
    val description: String?,
    val cover_url: String?,
    val company: CompanyEntity?,
    val created_at: String?,
) {
    /**
     * The nested company is converted only when it is present, and stays null otherwise.
     */
    fun toModel(): Channel {
        return Channel(
            uuid = uuid,
            displayName = display_name,
            description = description,
            coverUrl = cover_url,
            company = company?.toModel(),
            createdAt = created_at,
        )
    }
}
