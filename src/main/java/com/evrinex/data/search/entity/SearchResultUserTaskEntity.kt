/*
 * Holds a search hit's task from the "object" key plus its result_model, both optional, and maps
 * each to its model or null.
 */
package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.search.model.SearchResultUserTask
import com.evrinex.data.task.entity.UserTaskEntity

data class SearchResultUserTaskEntity(
    @SerializedName("object") val userTask: UserTaskEntity? = null,
    val result_model: ResultModelEntity? = null
) {
    fun toModel() = SearchResultUserTask(
        userTask?.toModel(), result_model?.toModel()
    )
}
