/*
 * Holds an item record whose snake_case fields are converted into the TorvoViaItem domain model.
 * toModel renames fields and hands the nested file, owner and full tags to their own toModel
 * conversions. It also works out cover-image flags and turns the dl_type string into a DLType
 * value. Constructor defaults let absent optional fields become null or false, so the mapping
 * keeps those values as they are.
 */
package com.evrinex.data.torvovia.entity

import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.user.model.User
import com.evrinex.data.tag.entity.TagEntity
import com.evrinex.data.upload.refactor.entity.RWFileEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * Only id, name, created_at, updated_at, owner_id and owner have no default; owner must still be
 * passed explicitly, even when it is null.
 */
data class TorvoViaItemEntity(
    val id: Long,
    val name: String,
    val description: String? = null,
    val is_dir: Boolean = false,
    val created_at: String,
    val updated_at: String,
    val tags: List<String>? = null,
    val file: RWFileEntity? = null,
    val owner_id: Long,
    val parent_id: Long? = null,
    val parent_name: String? = null,
    val children_count: Int? = null,
    val children_files_count: Int? = null,
    val children_directories_count: Int? = null,
    val owner: UserEntity?,
    val parent: String? = null,
    val sharable: Boolean = false,
    val cover_image: String? = null,
    val cover_image_path: String? = null,
    val sales_script: String? = null,
    val og_description: String? = null,
    val og_title: String? = null,
    val public_url: String? = null,
    val property_type: String? = null,
    val full_tags: List<TagEntity>? = null,
    val cover_image_path_default: String? = null,
    val dl_type: String? = null,
    val internal_sharing_link: String? = null,
) {
    /**
     * Builds a new TorvoViaItem on each call and never changes this entity.
     */
    fun toModel(): TorvoViaItem {
        // Safe calls turn a missing file or owner into a null model field rather than throwing.
        val fileModel: RWFile? = file?.toModel()
        val ownerModel: User? = owner?.toModel()
        // The custom-cover flag is true whenever cover_image is non-null, for example "a.png"
        // gives true with currentCoverImage "a.png", while coverImage comes from cover_image_path
        // instead. dl_type must match exactly, so "Shared" or null maps to UNKNOWN.
        return TorvoViaItem(
            id = id,
            name = name,
            description = description,
            isFolder = is_dir,
            createdAt = created_at,
            updatedAt = updated_at,
            tags = tags,
            file = fileModel,
            ownerId = owner_id,
            parentId = parent_id,
            parentName = parent_name,
            childrenCount = children_count,
            childrenFilesCount = children_files_count,
            childrenFoldersCount = children_directories_count,
            author = ownerModel,
            parentHydraId = parent,
            isShareable = sharable,
            coverImage = cover_image_path,
            salesScript = sales_script,
            ogDescription = og_description,
            ogTitle = og_title,
            publicUrl = public_url,
            propertyType = property_type,
            fullTags = full_tags?.map { it.toModel() } as ArrayList<Tag>?,
            customCoverImage = cover_image != null,
            currentCoverImage = cover_image,
            defaultCoverImage = cover_image_path_default,
            dlType = when (dl_type) {
                "personal" -> DLType.PERSONAL
                "shared" -> DLType.SHARED
                "global" -> DLType.GLOBAL
                else -> DLType.UNKNOWN
            },
            internalSharingLink = internal_sharing_link
        )
    }
}
