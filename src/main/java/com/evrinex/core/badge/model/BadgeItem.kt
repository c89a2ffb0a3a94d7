/*
 * A badge with its texts, images, category, tags and program, parcelled between screens; every
 * field has a default, so partial data still builds one. isUnlocked, unlockedAt and
 * unlockedAtFormatted are vars that take part in the data-class equals and hashCode, so changing
 * them on an item held in a hashed set or map breaks its lookup.
 */
package com.evrinex.core.badge.model

import android.os.Parcelable
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.model.Tag
import kotlinx.parcelize.Parcelize

@Parcelize
data class BadgeItem(
    val hydraId: String? = null,
    val id: Long? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val lockedDescription: String? = null,
    val unlockedDescription: String? = null,
    val sortOrder: Int = 0,
    val unlockedImage: String? = null,
    val lockedImage: String? = null,
    val showPeopleWhoUnlockedTheBadge: Boolean = false,
    var isUnlocked: Boolean = false,
    val pdfLink: String? = null,
    var unlockedAt: String? = null,
    var unlockedAtFormatted: String? = null,
    val category: BadgeCategory? = null,
    val tags: List<Tag>? = null,
    val program: TaskProgram? = null,
    val pdfCertificateImage: String? = null,
) : Parcelable
