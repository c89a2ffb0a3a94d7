/*
 * Holds a shared item's type, resource id, view count, path and url, and converts them into the
 * core SharedItem model.
 */
package com.evrinex.data.sharing.entity

import com.evrinex.core.sharing.model.SharedItem

data class SharedEntity(
    var uuid: String? = null,
    var type: String? = null,
    var resource_id: Long = -1,
    var views: Int = 0,
    var path: String? = null,
    var url: String? = null
) {
/**
 * Arguments go positionally in declaration order, so reordering either class's parameters silently
 * swaps values.
 */
fun toModel() =
    SharedItem(
        uuid,
        type,
        resource_id,
        views,
        path,
        url
    )
}
