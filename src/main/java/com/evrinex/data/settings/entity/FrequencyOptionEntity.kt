/*
 * Maps a frequency option between the core model and the entity by copying title and value. value
 * defaults to 1.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.FrequencyOption

data class FrequencyOptionEntity(
    val title: String? = null,
    val value: Int = 1
) {

    fun toModel(): FrequencyOption = FrequencyOption(
        value = value,
        title = title
    )

}

fun FrequencyOption.toEntity() = FrequencyOptionEntity(title = title, value = value)
