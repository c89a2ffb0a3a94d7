/*
 * Defines the stored forms of a unit's configuration and turns each one into the matching core
 * UnitConfig. The sealed class fixes the set of variants, so a caller holding any UnitConfigEntity
 * calls toModel() and gets the domain type. Nested entities such as quiz questions, report fields,
 * card sides and files are converted by their own toModel(). In the quiz, report and SCORM
 * variants, null fields are replaced with empty or zero values.
 */
package com.evrinex.data.task.entity.config

import com.evrinex.core.task.model.config.UnitConfig
import com.evrinex.data.task.entity.config.form.ReportEntity
import com.evrinex.data.task.entity.config.quiz.QuizEntity
import com.evrinex.data.upload.refactor.entity.RWFileEntity

sealed class UnitConfigEntity {

    /**
     * Each variant maps to exactly one UnitConfig subtype.
     */
    abstract fun toModel(): UnitConfig

    data class VideoLessonUnitConfigEntity(
        val player_url: String
    ) : UnitConfigEntity() {
        override fun toModel() = UnitConfig.VideoLessonUnitConfig(player_url)
    }

    data class QuizUnitConfigEntity(
        val questions: List<QuizEntity>? = arrayListOf(),
        val requiredCorrectAnswersCount: Int? = 0,
        val showsCorrectAnswersAfterSubmitIfPassed: Boolean = false,
        val showsCorrectAnswersAfterSubmitIfFailed: Boolean = false
    ) : UnitConfigEntity() {
        /**
         * A null list or count becomes an empty list or 0, so questions = null with
         * requiredCorrectAnswersCount = null gives a quiz with no questions and 0 required.
         */
        override fun toModel(): UnitConfig.QuizUnitConfig = UnitConfig.QuizUnitConfig(
            quizQuestions = questions?.map { it.toModel() } ?: listOf(),
            requiredCorrectAnswersCount = requiredCorrectAnswersCount ?: 0,
            showCorrectAnswersIfPassed = showsCorrectAnswersAfterSubmitIfPassed,
            showsCorrectAnswersIfFailed = showsCorrectAnswersAfterSubmitIfFailed
        )
    }

    data class ReportUnitConfigEntity(
        val fields: List<ReportEntity>? = arrayListOf()
    ) : UnitConfigEntity() {
        /**
         * mapNotNull with a safe call skips null entries, and a null list yields an empty list.
         */
        override fun toModel(): UnitConfig.ReportUnitConfig = UnitConfig.ReportUnitConfig(
            fields = fields?.mapNotNull { it?.toModel() } ?: listOf()
        )
    }

    data class HeadingUnitConfigEntity(val heading: String) : UnitConfigEntity() {
        override fun toModel() = UnitConfig.HeadingUnitConfig(heading)
    }

    data class RichTextUnitConfigEntity(val content: String) : UnitConfigEntity() {
        override fun toModel() = UnitConfig.RichTextUnitConfig(content)
    }

    data class FlashCardUnitConfigEntity(val front_side: FlashCardSideEntity, val back_side: FlashCardSideEntity) :
        UnitConfigEntity() {
        override fun toModel() = UnitConfig.FlashCardUnitConfig(front_side.toModel(), back_side.toModel())
    }

    data class ScormUnitConfigEntity(val course_id: String? = null) : UnitConfigEntity() {
        /**
         * A missing course_id becomes an empty string.
         */
        override fun toModel() = UnitConfig.ScormUnitConfig(course_id.orEmpty())
    }

    data class RWFileUnitConfigEntity(val file: RWFileEntity) : UnitConfigEntity() {
        override fun toModel() = UnitConfig.FileUnitConfig(file.toModel())
    }

    data class HTMLUnitConfigEntity(val html: String) : UnitConfigEntity() {
        override fun toModel() = UnitConfig.HTMLTextUnitConfig(html)
    }
}
