package com.evrinex.core.widget.model

/**
 * A commissions statement file the user can download.
 */
data class CommissionsStatement(
    val id: String?,
    val fileName: String?,
    val fileSize: Long?,
    val modifiedDate: String?,
    val url: String?
)
