package com.evrinex.core.common.usecase

/**
 * One page of a list and the address of the page after it (null on the last page).
 */
data class PaginationListResponse<T>(
    val data: List<T>,
    val nextPage: String? = null
)
