/*
 * Converts translation-domain entities, and lists of them in order, into core Domain models,
 * converting each one's messages too.
 */
package com.evrinex.data.translate.entity

import com.evrinex.core.translate.model.Domain

fun DomainEntity.transform(): Domain {
    return Domain(this.domainName, this.messages?.transform())
}

fun List<DomainEntity>.transform(): List<Domain> {
    val list = ArrayList<Domain>()
    for (domainEntity in this) {
        list.add(domainEntity.transform())
    }
    return list
}

/**
 * One translation domain of a catalogue with its key/value messages.
 */
data class DomainEntity(
    val domainName: String?,
    val messages: List<MessageEntity>?
)
