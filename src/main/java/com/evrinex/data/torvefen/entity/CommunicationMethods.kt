package com.evrinex.data.torvefen.entity

/**
 * Body replacing all communication methods of a contact.
 */
data class CommunicationMethods(
    val communication_methods: List<CommunicationMethodEntity>
)
