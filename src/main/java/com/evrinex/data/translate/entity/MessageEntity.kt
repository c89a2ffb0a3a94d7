package com.evrinex.data.translate.entity

import com.evrinex.core.translate.model.Message

fun MessageEntity.transform(): Message {
    return Message(this.key, this.value)
}

/**
 * Converts each entry in order. An empty list gives an empty list.
 */
fun List<MessageEntity>.transform(): List<Message> {
    val list = ArrayList<Message>()
    for (messageEntity in this) {
        list.add(messageEntity.transform())
    }
    return list
}

/**
 * One translated string: the resource entry name and its text.
 */
data class MessageEntity(
    val key: String,
    val value: String
)
