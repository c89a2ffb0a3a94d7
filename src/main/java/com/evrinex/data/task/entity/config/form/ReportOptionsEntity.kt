/*
 * Holds report input options as parsed from JSON and maps them to the ReportOptions model,
 * renaming the snake_case labels.
 */
package com.evrinex.data.task.entity.config.form

import com.evrinex.core.task.model.config.form.ReportOptions

data class ReportOptionsEntity(
    val max: Float = 0f,
    val min: Float = 0f,
    val step: Float = 0f,
    val to_label: String? = null,
    val from_label: String? = null,
    val choices: List<String> = mutableListOf(),
    val url: String? = null,
    val title: String? = null
) {
    /**
     * A null url or title becomes an empty string; the labels stay nullable.
     */
    fun toModel() = ReportOptions(
        choices = choices,
        max = max,
        min = min,
        step = step,
        toLabel = to_label,
        fromLabel = from_label,
        url = url.orEmpty(),
        title = title.orEmpty()
    )
}
