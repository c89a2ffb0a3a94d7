/*
 * Copies one downloadable commissions statement from the server into the CommissionsStatement
 * model, field for field.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.CommissionsStatement

/**
 * A commissions statement file the user can download.
 */
data class CommissionsStatementEntity(
    val id: String? = null,
    val file_name: String? = null,
    val file_size: Long? = null,
    val modified_date: String? = null,
    val url: String? = null
) {
    /**
     * No defaults are applied here, so every field, the url included, can reach the model as null.
     */
    fun toModel() = CommissionsStatement(
        id = id,
        fileName = file_name,
        fileSize = file_size,
        modifiedDate = modified_date,
        url = url
    )
}
