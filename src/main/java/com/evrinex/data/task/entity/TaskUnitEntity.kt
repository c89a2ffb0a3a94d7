/*
 * Maps task-unit records parsed from JSON by Gson into the core TaskUnit domain models, one
 * subclass per unit kind. Every subclass inherits the same shared fields from the sealed base and
 * adds only its own config property, and each toModel override copies those shared fields into its
 * model with the same null fallbacks. Data flows one way: Gson fills an entity, the caller invokes
 * toModel, and each nested UnitResultEntity and config entity is converted with its own toModel
 * along the way.
 */
package com.evrinex.data.task.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.TaskUnitFileType
import com.evrinex.data.task.entity.config.UnitConfigEntity
import com.evrinex.data.task.entity.config.UnitResultEntity

/**
 * Sealed base holding the fields every unit kind shares. Subclasses declare only the config
 * property, so a new unit kind needs a data class with its config and a toModel that repeats the
 * shared mapping. The base fields are not constructor parameters, so they do not take part in the
 * subclasses' data-class equals, hashCode or copy.
 */
sealed class TaskUnitEntity {

    @SerializedName("@id")
    val hydraId: String? = null
    /**
     * Nullable on the wire; every toModel maps a missing id to -1, so the model always gets a
     * non-null Long.
     */
    val id: Long? = null
    val title: String? = null
    val summary: String? = null
    /**
     * This field and the Boolean and Int fields below it are non-nullable, so toModel passes them
     * through with no fallback.
     */
    val scores: Int = 0
    val type: String? = null
    val is_archival: Boolean = false
    val is_required: Boolean = false
    val max_results_count: Int = 0
    val points_for_additional_submit: Int = 0
    /**
     * Nullable, unlike max_results_count. toModel maps null to 0, so the model cannot tell a
     * missing value from an explicit zero.
     */
    val allowed_attempts_count: Int? = null
    val action_title: String? = null
    /**
     * Each element is converted with UnitResultEntity.toModel. A null list becomes an empty list,
     * so models never hold a null result list.
     */
    val unit_results: List<UnitResultEntity>? = null

    /**
     * Each override builds the matching TaskUnit subtype. Text fields fall back to "", the id to
     * -1, the attempt count to 0 and the results to an empty list. The config stays null when the
     * entity has none.
     */
    abstract fun toModel(): TaskUnit

    /**
     * HTML unit whose internal_config is an HTMLUnitConfigEntity, read from the key
     * internal_config.
     */
    data class HTMLUnitEntity(
        val internal_config: UnitConfigEntity.HTMLUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        /**
         * The shared fields use the base fallbacks; unitConfig is null when internal_config is
         * absent.
         */
        override fun toModel(): TaskUnit.HTMLTaskUnit = TaskUnit.HTMLTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Heading unit; same shape as the HTML entity but with a HeadingUnitConfigEntity.
     */
    data class HeadingTaskUnitEntity(
        val internal_config: UnitConfigEntity.HeadingUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        override fun toModel(): TaskUnit.HeadingTaskUnit = TaskUnit.HeadingTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Rich-text unit; its model type is RichTextTaskUnit, named differently from the entity.
     */
    data class RichTaskUnitEntity(
        val internal_config: UnitConfigEntity.RichTextUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        override fun toModel(): TaskUnit.RichTextTaskUnit = TaskUnit.RichTextTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Flash-card unit carrying a FlashCardUnitConfigEntity.
     */
    data class FlashCardUnitEntity(
        val internal_config: UnitConfigEntity.FlashCardUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        override fun toModel(): TaskUnit.FlashCardTaskUnit = TaskUnit.FlashCardTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * FileUnitEntity, PDFUnitEntity and ImageUnitEntity all use RWFileUnitConfigEntity and map to
     * RWFileTaskUnit. The only difference between them is the fileType constant passed in toModel.
     */
    data class FileUnitEntity(
        val internal_config: UnitConfigEntity.RWFileUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        /**
         * The return type is inferred as RWFileTaskUnit, and fileType is fixed to FILE. The
         * argument order differs from the other overrides, but the arguments are named, so the
         * order does not change the mapping.
         */
        override fun toModel() = TaskUnit.RWFileTaskUnit(
            fileType = TaskUnitFileType.FILE,
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            isArchival = is_archival,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Like FileUnitEntity, but the model is tagged PDF_FILE.
     */
    data class PDFUnitEntity(
        val internal_config: UnitConfigEntity.RWFileUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        override fun toModel() = TaskUnit.RWFileTaskUnit(
            fileType = TaskUnitFileType.PDF_FILE,
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            isArchival = is_archival,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Like FileUnitEntity, but the model is tagged IMAGE.
     */
    data class ImageUnitEntity(
        val internal_config: UnitConfigEntity.RWFileUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        override fun toModel() = TaskUnit.RWFileTaskUnit(
            fileType = TaskUnitFileType.IMAGE,
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            isArchival = is_archival,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Quiz unit carrying a QuizUnitConfigEntity.
     */
    data class QuizTaskUnitEntity(
        val internal_config: UnitConfigEntity.QuizUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        override fun toModel(): TaskUnit.QuizTaskUnit = TaskUnit.QuizTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Report unit carrying a ReportUnitConfigEntity.
     */
    data class ReportTaskUnitEntity(
        val internal_config: UnitConfigEntity.ReportUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        override fun toModel(): TaskUnit.ReportTaskUnit = TaskUnit.ReportTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * SCORM unit; it is the only kind whose toModel reorders the results.
     */
    data class ScormTaskUnitEntity(
        val internal_config: UnitConfigEntity.ScormUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        /**
         * Results are converted first and then sorted newest first by updatedAt, falling back to
         * createdAt. For example, results updated at 5, created at 9 with no update, and updated
         * at 7 sort as 9, 7, 5. A result with neither timestamp has a null key, which sorts last
         * in descending order. Ties keep their source order because the sort is stable.
         */
        override fun toModel(): TaskUnit.ScormTaskUnit = TaskUnit.ScormTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults =
                unit_results?.map { it.toModel() }?.sortedByDescending { it.updatedAt ?: it.createdAt }
                    ?: emptyList(),
            unitConfig = internal_config?.toModel(),
        )
    }

    /**
     * Unlike the other subclasses, the config is read from the JSON key "config", not
     * "internal_config".
     */
    data class VideoLessonUnitEntity(
        val config: UnitConfigEntity.VideoLessonUnitConfigEntity? = null,
    ) : TaskUnitEntity() {
        /**
         * Same shared mapping as the other subclasses; unitConfig comes from the config property.
         */
        override fun toModel(): TaskUnit.VideoLessonTaskUnit = TaskUnit.VideoLessonTaskUnit(
            hydraId = hydraId ?: "",
            id = id ?: -1,
            unitTitle = title ?: "",
            unitSummary = summary ?: "",
            scores = scores,
            isArchival = is_archival,
            isRequired = is_required,
            maxResultsCount = max_results_count,
            additionalUnitPoints = points_for_additional_submit,
            actionTitle = action_title ?: "",
            allowedAttemptsCount = allowed_attempts_count ?: 0,
            unitsResults = unit_results?.map { it.toModel() } ?: emptyList(),
            unitConfig = config?.toModel(),
        )
    }
}
