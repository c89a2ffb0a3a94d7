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
