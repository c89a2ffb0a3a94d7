/*
 * Holds a chat message as the API returns it and converts it into the core Message model.
 */
package com.evrinex.data.chat.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.chat.model.Message
import com.evrinex.data.user.entity.UserEntity

data class ChatMessageEntity(
    @SerializedName("@id") val id: String,
    val sender: UserEntity?,
    val body: String?,
    val created_at: String?,
    val read: Boolean?,
    val conversation: String?,
    val is_liked_by_you: Boolean?,
    val likes_count: Int?,
) {

    /**
     * A missing read or liked flag becomes false, a missing likes count becomes 0 and a missing
     * conversation becomes an empty string.
     */
    fun toModel(): Message {
        // An @id of "/messages/42" gives 42; with no slash, lastIndexOf returns -1 and the whole
        // string is parsed; a non-numeric segment makes toLong throw.
        return Message(
            // the numeric id is the last path segment of the "@id" reference
            id = id.substring(id.lastIndexOf("/") + 1).toLong(),
            sender = sender?.toModel(),
            body = body,
            createdAt = created_at,
            read = read ?: false,
            conversationId = conversation ?: "",
            isLikedByYou = is_liked_by_you ?: false,
            likesCount = likes_count ?: 0,
            false
        )
    }
}
