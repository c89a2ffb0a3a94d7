/*
 * Title, color and icon of a level shown in a notification.
 */
package com.evrinex.core.ncenter.model

data class NCenterLevel(
    val title: String? = null,
    val color: String? = null,
    val icon: String? = null
)
