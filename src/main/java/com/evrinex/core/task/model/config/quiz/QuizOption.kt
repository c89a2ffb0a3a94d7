/*
 * Option of a Quiz; isCorrect defaults to false when omitted.
 */
package com.evrinex.core.task.model.config.quiz

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuizOption(
    val optionText: String?,
    val isCorrect: Boolean = false
) : Parcelable
