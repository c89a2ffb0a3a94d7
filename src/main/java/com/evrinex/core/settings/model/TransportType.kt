/*
 * A delivery channel with its description and title; userConsent is mutable.
 */
package com.evrinex.core.settings.model

data class TransportType(
    val description: String?,
    var userConsent: Boolean,
    val type: Type,
    val title: String?
)
