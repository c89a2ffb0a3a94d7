/*
 * A closed set of immutable preview records, one per result kind, each holding a total count, an
 * optional category code, a typed item list and an identifier. Because the base class is sealed, a
 * `when` over a preview can be exhaustive without an else branch. Code holding only the base type
 * sees items as List<*>, while each subclass narrows it to its own element type.
 */
package com.evrinex.core.search.model

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.community.model.Community
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.user.model.User
import com.evrinex.core.widget.model.RewardItem
import java.util.UUID

sealed class SearchResultPreview {
    /**
     * Stored apart from items, so it may exceed items.size (for example 42 total with 3 items
     * shown); nothing here checks the two against each other.
     */
    abstract val totalItems: Int
    /**
     * No subclass gives this a default, so every constructor call must pass it, even when it is
     * null.
     */
    abstract val categoryCode: String?
    abstract val items: List<*>
    /**
     * Part of data-class equality, so two previews with identical content but separately defaulted
     * uuids are not equal; copy() keeps the existing uuid unless one is passed.
     */
    abstract val uuid: UUID

    /**
     * uuid comes first but has a default, so a caller omitting it must use named arguments, such
     * as totalItems = 5, categoryCode = null, items = users.
     */
    data class SearchResultUserPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<User>
    ) : SearchResultPreview()

    data class SearchResultDiscussionPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<Discussion>
    ) : SearchResultPreview()

    data class SearchResultFAQPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<FAQ>
    ) : SearchResultPreview()

    data class SearchResultLearningProgramsPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<DrabeVex>
    ) : SearchResultPreview()

    data class SearchResultCommunityPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<Community>
    ) : SearchResultPreview()

    data class SearchResultPostsPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<Post>
    ) : SearchResultPreview()

    data class SearchResultBadgePreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<BadgeItem>
    ) : SearchResultPreview()

    data class SearchResultRewardsPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<RewardItem>
    ) : SearchResultPreview()

    data class SearchResultDocumentsPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<TorvoViaItem>
    ) : SearchResultPreview()

    /**
     * SearchResultUserTask has no import, so it resolves to this same package.
     */
    data class SearchResultUserTaskPreview(
        override val uuid: UUID = UUID.randomUUID(),
        override val totalItems: Int,
        override val categoryCode: String?,
        override val items: List<SearchResultUserTask>
    ) : SearchResultPreview()
}
