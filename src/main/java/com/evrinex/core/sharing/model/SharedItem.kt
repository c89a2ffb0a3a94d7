/*
 * A shared resource's record; resourceId defaults to -1 and views to 0 when they are not given.
 */
package com.evrinex.core.sharing.model

data class SharedItem(
    val uuid: String? = null,
    val type: String? = null,
    val resourceId: Long = -1,
    val views: Int = 0,
    val path: String? = null,
    val url: String? = null
)
