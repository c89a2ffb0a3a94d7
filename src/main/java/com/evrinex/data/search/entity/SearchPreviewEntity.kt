/*
 * Represents one category of search preview results: each subclass wraps a list of entities of a
 * single result kind, and toModel converts it to the matching core SearchResultPreview subtype.
 * The provider_code and total_items fields are shared by every subclass and are mutable, so they
 * are set after construction rather than through the constructors. toModel takes total_items
 * as-is, converts each item with that item's own toModel, and attaches a fixed category code
 * chosen by subclass. provider_code is not read during conversion.
 */
package com.evrinex.data.search.entity

import com.evrinex.core.search.model.SearchResultPreview

/**
 * Sealed, so the when in toModel must cover every subclass; adding a subclass without a matching
 * branch stops compilation.
 */
sealed class SearchPreviewEntity {
    data class SearchUserTaskPreviewEntity(val items: List<SearchResultUserTaskEntity>) :
        SearchPreviewEntity()

    data class SearchBadgePreviewEntity(val items: List<SearchResultBadgeEntity>) :
        SearchPreviewEntity()

    data class SearchDocumentsPreviewEntity(val items: List<SearchResultDLEntity>) :
        SearchPreviewEntity()

    data class SearchCommunityPreviewEntity(val items: List<SearchResultCommunityEntity>) :
        SearchPreviewEntity()

    data class SearchFAQPreviewEntity(val items: List<SearchResultFAQEntity>) :
        SearchPreviewEntity()

    data class SearchDiscussionPreviewEntity(val items: List<SearchResultDiscussionEntity>) :
        SearchPreviewEntity()

    data class SearchUserPreviewEntity(val items: List<SearchResultUserEntity>) :
        SearchPreviewEntity()

    data class SearchPostsPreviewEntity(val items: List<SearchResultFeedEntity>) :
        SearchPreviewEntity()

    data class SearchRewardsPreviewEntity(val items: List<SearchResultRewardEntity>) :
        SearchPreviewEntity()

    data class SearchLearningProgramsPreviewEntity(val items: List<SearchResultDrabeVexEntity>) :
        SearchPreviewEntity()

    /**
     * Declared in the class body, so it is left out of each data subclass's equals, hashCode, copy
     * and toString.
     */
    var provider_code: String? = null
    /**
     * Stays 0 unless assigned. It is passed through as totalItems on its own and is not derived
     * from items.size, so a preview can report more results than it lists, e.g. 3 items with
     * total_items 42.
     */
    var total_items: Int = 0

    fun toModel(): SearchResultPreview {
        // Category codes are fixed per branch and do not always echo the class name: discussions
        // map to "posts", posts to "feeds", and FAQ to "help_pages". Keep these strings matched to
        // whatever consumes categoryCode.
        return when (this) {
            is SearchCommunityPreviewEntity -> SearchResultPreview.SearchResultCommunityPreview(
                totalItems = total_items,
                categoryCode = "communities",
                items = items.map { it.toModel() }
            )
            is SearchUserTaskPreviewEntity -> SearchResultPreview.SearchResultUserTaskPreview(
                totalItems = total_items,
                categoryCode = "tasks",
                items = items.map { it.toModel() }
            )
            is SearchBadgePreviewEntity -> SearchResultPreview.SearchResultBadgePreview(
                totalItems = total_items,
                categoryCode = "badges",
                items = items.map { it.toModel() }
            )
            is SearchDocumentsPreviewEntity -> SearchResultPreview.SearchResultDocumentsPreview(
                totalItems = total_items,
                categoryCode = "documents",
                items = items.map { it.toModel() }
            )
            is SearchFAQPreviewEntity -> SearchResultPreview.SearchResultFAQPreview(
                totalItems = total_items,
                categoryCode = "help_pages",
                items = items.map { it.toModel() }
            )
            is SearchDiscussionPreviewEntity -> SearchResultPreview.SearchResultDiscussionPreview(
                totalItems = total_items,
                categoryCode = "posts",
                items = items.map { it.toModel() }
            )
            is SearchUserPreviewEntity -> SearchResultPreview.SearchResultUserPreview(
                totalItems = total_items,
                categoryCode = "users",
                items = items.map { it.toModel() }
            )
            is SearchRewardsPreviewEntity -> SearchResultPreview.SearchResultRewardsPreview(
                totalItems = total_items,
                categoryCode = "rewards",
                items = items.map { it.toModel() }
            )
            is SearchPostsPreviewEntity -> SearchResultPreview.SearchResultPostsPreview(
                totalItems = total_items,
                categoryCode = "feeds",
                items = items.map { it.toModel() }
            )
            is SearchLearningProgramsPreviewEntity -> SearchResultPreview.SearchResultLearningProgramsPreview(
                totalItems = total_items,
                categoryCode = "learning_programs",
                items = items.map { it.toModel() }
            )
        }
    }
}
