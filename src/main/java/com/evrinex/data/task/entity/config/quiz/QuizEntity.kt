/*
 * Maps one quiz question and its answer options from the server into the Quiz model.
 */
package com.evrinex.data.task.entity.config.quiz

import com.evrinex.core.task.model.config.quiz.Quiz
import com.evrinex.core.task.model.config.quiz.QuizOption

/**
 * One quiz question with its answer options.
 */
data class QuizEntity(
    val uuid: String? = null,
    val question: String? = null,
    val options: List<QuizOptionEntity>? = null
) {
    /**
     * A missing uuid becomes an empty string and missing options become an empty list.
     */
    fun toModel() = Quiz(
        uuid = uuid.orEmpty(),
        questionText = question,
        options = options?.map { it.toModel() }.orEmpty()
    )
}

data class QuizOptionEntity(
    val text: String? = null,
    val is_correct: Boolean? = null
) {
    /**
     * An option is correct only when is_correct is exactly true; null reads as wrong.
     */
    fun toModel() = QuizOption(optionText = text, isCorrect = is_correct == true)
}
