/*
 * Models one digital-library entry, either a file or a folder, and serializes it by hand for
 * Android Parcels. writeToParcel writes every property in a fixed order and
 * Creator.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field in one must be mirrored in the other or all later reads shift. Nullable
 * numbers and objects get a leading 0/1 presence int, while nullable strings are written directly
 * because Parcel.writeString accepts null. getInternalLink derives an in-app path from isFolder,
 * parentId and id.
 */
package com.evrinex.core.torvovia.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.user.model.User

/**
 * Every constructor property has a default, so an item can be built empty with id -1L; the val
 * properties can only be set here, which is why createFromParcel rebuilds the whole object through
 * named arguments.
 */
data class TorvoViaItem(
    var id: Long = -1L,
    var name: String? = null,
    var description: String? = null,
    var isFolder: Boolean = false,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var tags: List<String>? = null,
    var file: RWFile? = null,
    var ownerId: Long? = null,
    var parentId: Long? = null,
    var parentName: String? = null,
    var childrenCount: Int? = null,
    var childrenFilesCount: Int? = null,
    var childrenFoldersCount: Int? = null,
    var author: User? = null,
    var parentHydraId: String? = null,
    var isShareable: Boolean = false,
    var coverImage: String? = null,
    val salesScript: String? = null,
    val ogDescription: String? = null,
    val ogTitle: String? = null,
    val publicUrl: String? = null,
    val propertyType: String? = null,
    val fullTags: List<Tag>? = null,
    val customCoverImage: Boolean = false,
    val currentCoverImage: String? = null,
    val defaultCoverImage: String? = null,
    val dlType: DLType? = null,
    val internalSharingLink: String? = null
) : Parcelable {
    /**
     * Returns false when dlType is null, so an item can be neither personal nor shared.
     */
    fun isPersonal() = dlType == DLType.PERSONAL

    fun isShared() = dlType == DLType.SHARED

    /**
     * Folders always use the folder path even when parentId is set; a file with parentId 7 and id
     * 12 gives baseUrl + "digital-library/folder/7/file/12". No separator is inserted, so baseUrl
     * must already end with one.
     */
    fun getInternalLink(
        baseUrl: String,
    ) = if (isFolder) {
        "${baseUrl}digital-library/folder/$id"
    } else if (parentId != null) {
        "${baseUrl}digital-library/folder/${parentId!!}/file/$id"
    } else {
        "${baseUrl}digital-library/file/$id"
    }

    /**
     * Order here is the wire format that Creator reads; each branch below writes exactly what its
     * matching read consumes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(description)
        // Booleans travel as ints; the reader treats any non-zero value as true.
        dest.writeInt(if (isFolder) 1 else 0)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        // A null list round-trips as null because createStringArrayList returns null for what
        // writeStringList writes for null.
        dest.writeStringList(tags)
        // Presence flag 0 means null and nothing follows; flag 1 is followed by the file's own
        // layout written inline into the same parcel.
        if (file == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            file!!.writeToParcel(dest, flags)
        }
        if (ownerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(ownerId!!)
        }
        if (parentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(parentId!!)
        }
        dest.writeString(parentName)
        if (childrenCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childrenCount!!)
        }
        if (childrenFilesCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childrenFilesCount!!)
        }
        if (childrenFoldersCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childrenFoldersCount!!)
        }
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author!!.writeToParcel(dest, flags)
        }
        dest.writeString(parentHydraId)
        dest.writeInt(if (isShareable) 1 else 0)
        dest.writeString(coverImage)
        dest.writeString(salesScript)
        dest.writeString(ogDescription)
        dest.writeString(ogTitle)
        dest.writeString(publicUrl)
        dest.writeString(propertyType)
        // Layout is flag, then element count, then each tag inline with no per-element marker; two
        // tags write 1, 2, tag, tag.
        if (fullTags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fullTags.size)
            for (tag in fullTags) {
                tag.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (customCoverImage) 1 else 0)
        dest.writeString(currentCoverImage)
        dest.writeString(defaultCoverImage)
        // The enum is stored by constant name, so renaming a DLType constant makes older parcels
        // fail in valueOf on read.
        if (dlType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(dlType.name)
        }
        dest.writeString(internalSharingLink)
    }

    /**
     * Zero signals that the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    /**
     * Reads fields in the same order writeToParcel wrote them; each nested reader must consume
     * exactly the bytes its writer produced.
     */
    class Creator : Parcelable.Creator<TorvoViaItem> {
        override fun createFromParcel(parcel: Parcel): TorvoViaItem {
            val id = parcel.readLong()
            val name = parcel.readString()
            val description = parcel.readString()
            val isFolder = parcel.readInt() != 0
            val createdAt = parcel.readString()
            val updatedAt = parcel.readString()
            val tags = parcel.createStringArrayList()
            // RWFile.CREATOR reads the inline layout that file.writeToParcel wrote after the
            // presence flag.
            val file = if (parcel.readInt() == 0) null else RWFile.CREATOR.createFromParcel(parcel)
            val ownerId = if (parcel.readInt() == 0) null else parcel.readLong()
            val parentId = if (parcel.readInt() == 0) null else parcel.readLong()
            val parentName = parcel.readString()
            val childrenCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val childrenFilesCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val childrenFoldersCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val author =
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
            val parentHydraId = parcel.readString()
            val isShareable = parcel.readInt() != 0
            val coverImage = parcel.readString()
            val salesScript = parcel.readString()
            val ogDescription = parcel.readString()
            val ogTitle = parcel.readString()
            val publicUrl = parcel.readString()
            val propertyType = parcel.readString()
            // The list is presized from the written count; tags are read through parcelize's
            // generated creator for Tag, which has to match the layout Tag.writeToParcel produced.
            val fullTags: ArrayList<Tag>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val tempFullTags = ArrayList<Tag>(size)
                for (i in 0 until size) {
                    val tag = kotlinx.parcelize.parcelableCreator<Tag>().createFromParcel(parcel)
                    tempFullTags.add(tag)
                }
                tempFullTags
            }
            val customCoverImage = parcel.readInt() != 0
            val currentCoverImage = parcel.readString()
            val defaultCoverImage = parcel.readString()
            // The !! holds only because a set flag is always followed by a non-null name; valueOf
            // throws IllegalArgumentException on an unknown name.
            val dlType = if (parcel.readInt() == 0) null else DLType.valueOf(parcel.readString()!!)
            val internalSharingLink = parcel.readString()
            return TorvoViaItem(
                id = id,
                name = name,
                description = description,
                isFolder = isFolder,
                createdAt = createdAt,
                updatedAt = updatedAt,
                tags = tags,
                file = file,
                ownerId = ownerId,
                parentId = parentId,
                parentName = parentName,
                childrenCount = childrenCount,
                childrenFilesCount = childrenFilesCount,
                childrenFoldersCount = childrenFoldersCount,
                author = author,
                parentHydraId = parentHydraId,
                isShareable = isShareable,
                coverImage = coverImage,
                salesScript = salesScript,
                ogDescription = ogDescription,
                ogTitle = ogTitle,
                publicUrl = publicUrl,
                propertyType = propertyType,
                fullTags = fullTags,
                customCoverImage = customCoverImage,
                currentCoverImage = currentCoverImage,
                defaultCoverImage = defaultCoverImage,
                dlType = dlType,
                internalSharingLink = internalSharingLink
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<TorvoViaItem>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TorvoViaItem> = Creator()
    }
}
