package com.evrinex.core.ncenter.model

data class NCenterTypes(
    val types: ArrayList<NCenterItemType>? = null,
    val expiresAt: Long = 0L
)
