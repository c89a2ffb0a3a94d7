/*
 * Holds an activity log's communication method type, library item, sales script and to-do
 * references, each defaulting to null.
 */
package com.evrinex.data.torvefen.entity

data class ActivityLogBodyEntity(
    val communication_method_type: String? = null,
    val digital_library_item: Long? = null,
    val sales_script: String? = null,
    val to_do: String? = null,
)
