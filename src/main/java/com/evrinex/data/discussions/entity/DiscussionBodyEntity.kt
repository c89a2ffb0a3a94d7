package com.evrinex.data.discussions.entity

import com.evrinex.core.discussions.model.DiscussionBody

/**
 * Body of a new discussion: the communities (hydra ids) it is posted to, its title and content.
 */
data class DiscussionBodyEntity(
    val communities: List<String>,
    val title: String,
    val content: String
)

fun DiscussionBody.toEntity() = DiscussionBodyEntity(communities = communities, title = title, content = content)
