package com.evrinex.core.task.model.config.quiz

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One quiz question and its options, in the order the answers refer to by index.
 */
@Parcelize
data class Quiz(
    val uuid: String,
    val questionText: String?,
    val options: List<QuizOption> = emptyList(),
    val isMultiple: Boolean = false
) : Parcelable
