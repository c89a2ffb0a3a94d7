/*
 * Holds an optional conversation id, null by default, and is Serializable so it can pass through
 * Java serialization.
 */
package com.evrinex.data.chat.entity

import java.io.Serializable

data class FirebaseConversationData(
    val id: Long? = null
):Serializable
