package com.evrinex.core.widget.model

data class Prize(
    val prizeImageUrl: String?,
    val prizeComment: String?,
    val prizeDesc: String?,
    val prizeCode: String? = null
)
