package com.evrinex.core.task.model.config.form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Settings of a report field: its choices, the range and step of a slider with its end labels,
 * and a link with its title.
 */
@Parcelize
data class ReportOptions(
    val choices: List<String> = emptyList(),
    val max: Float = 0f,
    val min: Float = 0f,
    val step: Float = 0f,
    val toLabel: String? = null,
    val fromLabel: String? = null,
    val url: String = "",
    val title: String = ""
) : Parcelable
