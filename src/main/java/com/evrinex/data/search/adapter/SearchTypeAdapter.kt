package com.evrinex.data.search.adapter

import com.google.gson.TypeAdapterFactory
import com.evrinex.data.search.entity.SearchPreviewEntity
import com.evrinex.data.util.RuntimeTypeAdapterFactory

/**
 * Picks the SearchPreviewEntity subtype from each preview's "provider_code"; the labels are the
 * provider codes SearchPreviewEntity.toModel gives each kind (discussions come as "posts", posts as
 * "feeds").
 */
fun createSearchTypeAdapter(): TypeAdapterFactory = RuntimeTypeAdapterFactory
    .of(SearchPreviewEntity::class.java, "provider_code")
    .registerSubtype(SearchPreviewEntity.SearchCommunityPreviewEntity::class.java, "communities")
    .registerSubtype(SearchPreviewEntity.SearchUserTaskPreviewEntity::class.java, "tasks")
    .registerSubtype(SearchPreviewEntity.SearchBadgePreviewEntity::class.java, "badges")
    .registerSubtype(SearchPreviewEntity.SearchDocumentsPreviewEntity::class.java, "documents")
    .registerSubtype(SearchPreviewEntity.SearchFAQPreviewEntity::class.java, "help_pages")
    .registerSubtype(SearchPreviewEntity.SearchDiscussionPreviewEntity::class.java, "posts")
    .registerSubtype(SearchPreviewEntity.SearchUserPreviewEntity::class.java, "users")
    .registerSubtype(SearchPreviewEntity.SearchRewardsPreviewEntity::class.java, "rewards")
    .registerSubtype(SearchPreviewEntity.SearchPostsPreviewEntity::class.java, "feeds")
    .registerSubtype(SearchPreviewEntity.SearchLearningProgramsPreviewEntity::class.java, "learning_programs")
