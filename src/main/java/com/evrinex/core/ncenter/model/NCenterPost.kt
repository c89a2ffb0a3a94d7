package com.evrinex.core.ncenter.model

data class NCenterPost(
    val title: String? = null,
    val id: Long? = null,
    val postType: String? = null
)
