/*
 * Turns nullable form-report records into the core Report model, one sealed variant per report
 * kind. Every variant has the same seven fields, each with a default, so an entity can be built
 * from partial data or no arguments at all. Its toModel converts it into the matching Report
 * subtype. Null uuid, title and description become empty strings, the two flags pass through
 * unchanged, and options is converted by its own toModel or stays null. No state is shared between
 * variants, and toModel can be called any number of times with the same result.
 */
package com.evrinex.data.task.entity.config.form

import com.evrinex.core.task.model.config.form.Report

/**
 * Sealed, so every variant is declared in this file and a when over ReportEntity can be exhaustive
 * without an else branch.
 */
sealed class ReportEntity {
    /**
     * Example: SingleChoiceReportEntity(uuid = null, title = "Q", is_required = true).toModel()
     * yields SingleChoiceReport("", "Q", "", true, false, null).
     */
    data class SingleChoiceReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        /**
         * Arguments are positional in the order uuid, title, description, required, sharable,
         * options. Title and description are both String, so swapping their places in the Report
         * constructor would still compile and silently exchange the two texts.
         */
        override fun toModel() = Report.SingleChoiceReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Kept as a separate class from CheckboxListReportEntity; each maps to its own Report subtype,
     * and the shared fields do not tell them apart.
     */
    data class CheckboxReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        /**
         * The empty-string fallback means the model never sees null text, so an absent uuid and an
         * empty uuid look the same after conversion.
         */
        override fun toModel() = Report.CheckboxReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * As a data class, equality compares all seven fields, so two list entities differing only in
     * options are not equal.
     */
    data class CheckboxListReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        /**
         * Maps to Report.CheckboxListReport, never to Report.CheckboxReport, even when both
         * entities hold identical field values.
         */
        override fun toModel() = Report.CheckboxListReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * The report kind lives only in the class chosen at construction; toModel picks the Report
     * subtype from that class and from no field value.
     */
    data class FileReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        /**
         * A null options stays null in the model rather than becoming an empty options object, so
         * model code must handle its absence.
         */
        override fun toModel() = Report.FileReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Identical shape to the other variants; adding a field here alone would not reach the model
     * unless toModel passes it on.
     */
    data class EditorReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        /**
         * Boolean flags default to false, so an entity built without them yields a model that is
         * neither required nor sharable.
         */
        override fun toModel() = Report.EditorReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Holds the same fields as PositiveNumberReportEntity; this mapping applies no sign or range
     * rule of its own.
     */
    data class NumberReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        /**
         * Converts to Report.NumberReport; nothing here parses or checks numeric content.
         */
        override fun toModel() = Report.NumberReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Slider settings, if any, can only arrive through options, since no other field is specific
     * to this variant.
     */
    data class SliderReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.SliderReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Kept distinct from UrlReportEntity; the two map to different Report subtypes despite
     * matching fields.
     */
    data class LinkReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.LinkReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Maps to Report.ImageReport, keeping it apart from the file and video variants, which carry
     * the same fields.
     */
    data class ImageReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.ImageReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * No address format is enforced during conversion; the text fields are copied or replaced by
     * empty strings only.
     */
    data class EmailReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.EmailReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Text content itself is not held here; only the field's uuid, labels, flags and options are
     * converted.
     */
    data class TextReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.TextReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Converts to Report.UrlReport with the same argument order as every other variant.
     */
    data class UrlReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.UrlReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Date handling, if any, comes only through options; this mapping treats all text fields as
     * plain strings.
     */
    data class DateReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.DateReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * The positive constraint is implied only by the chosen subtype; the mapping itself checks no
     * value.
     */
    data class PositiveNumberReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.PositiveNumberReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * Maps to Report.PhoneNumberReport; no number format is validated during conversion.
     */
    data class PhoneNumberReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.PhoneNumberReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * The last variant; each new variant added to this sealed class must also override toModel.
     */
    data class VideoReportEntity(
        val uuid: String? = null,
        val fieldType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val is_required: Boolean = false,
        val is_sharable: Boolean = false,
        val options: ReportOptionsEntity? = null
    ) : ReportEntity() {
        override fun toModel() = Report.VideoReport(
            uuid.orEmpty(),
            title.orEmpty(),
            description.orEmpty(),
            is_required,
            is_sharable,
            options?.toModel()
        )
    }

    /**
     * The single conversion contract every variant implements; callers can convert any
     * ReportEntity without knowing its concrete class.
     */
    abstract fun toModel(): Report

}
