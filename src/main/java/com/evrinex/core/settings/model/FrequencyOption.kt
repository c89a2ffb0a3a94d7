/*
 * One selectable notification frequency; value defaults to 1 and title to null.
 */
package com.evrinex.core.settings.model

data class FrequencyOption(
    val value: Int = 1,
    val title: String? = null
)
