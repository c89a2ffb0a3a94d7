package com.evrinex.core.discussions.model

/**
 * A new discussion: the communities it is posted to (hydra ids), its text and its title.
 */
data class DiscussionBody(
    val communities: List<String>,
    val content: String,
    val title: String
)
