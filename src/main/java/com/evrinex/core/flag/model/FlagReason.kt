package com.evrinex.core.flag.model

data class FlagReason(
    val hydraId: String?,
    val id: Long?,
    val title: String?
)
