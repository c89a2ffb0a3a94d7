/*
 * Maps a badge category entity to the model, replacing null fields with empty strings.
 */
package com.evrinex.data.badge.entity

import com.evrinex.core.badge.model.BadgeCategory

data class BadgeCategoryEntity(
		val uuid: String?,
		val title: String?,
) {
	fun toModel(): BadgeCategory = BadgeCategory(
			uuid = uuid.orEmpty(),
			title = title.orEmpty()
	)
}
