/*
 * Groups the contact types, labels and available communication methods together.
 */
package com.evrinex.core.torvefen.model

data class ManageContactIdentifiers(
    val types: List<ContactType>,
    val labels: List<ContactLabel>,
    val availableMethods: List<CommunicationMethod>,
)
