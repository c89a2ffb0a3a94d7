/*
 * Notification types list with an expiry time; expiresAt defaults to 0.
 */
package com.evrinex.core.ncenter.model

data class NCenterTypes(
    val typesList: ArrayList<NCenterItemType>? = null,
    val expiresAt: Long = 0L
)
