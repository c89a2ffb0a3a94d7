/*
 * Holds a badge record as Gson parses it and turns it into the core BadgeItem model. The "@id" key
 * is read into hydraId, and the other fields match snake_case keys. Scalar fields pass through
 * unchanged. Category, tags and program are converted by their own toModel methods, and a null
 * stays null.
 */
package com.evrinex.data.badge.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.data.program.entity.TaskProgramEntity
import com.evrinex.data.tag.entity.TagEntity

data class BadgeItemEntity(
    @SerializedName("@id")
    val hydraId: String?,
    val id: Long,
    val title: String?,
    val subtitle: String?,
    val locked_description: String?,
    val unlocked_description: String?,
    val sort_order: Int,
    val unlocked_image: String?,
    val locked_image: String?,
    val show_people_who_unlocked_the_badge: Boolean,
    val is_unlocked: Boolean,
    val pdf_link: String?,
    val unlocked_at: String?,
    val unlocked_at_formatted: String?,
    val category: BadgeCategoryEntity? = null,
    val tags: List<TagEntity>? = null,
    val program: TaskProgramEntity? = null,
    val pdf_certificate_image: String? = null
) {
    fun toModel(): BadgeItem {
        // Arguments are positional, so they must follow BadgeItem's parameter order exactly. A
        // swap between same-typed neighbours, such as the String? descriptions or images, would
        // still compile.
        return BadgeItem(
            hydraId,
            id,
            title,
            subtitle,
            locked_description,
            unlocked_description,
            sort_order,
            unlocked_image,
            locked_image,
            show_people_who_unlocked_the_badge,
            is_unlocked,
            pdf_link,
            unlocked_at,
            unlocked_at_formatted,
            category?.toModel(),
            // An empty tag list is mapped to null
            tags?.takeIf { it.isNotEmpty() }?.map { it.toModel() },
            program?.toModel(),
            pdf_certificate_image,
        )
    }
}
