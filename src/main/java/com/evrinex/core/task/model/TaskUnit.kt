/*
 * Models the units of a task as a sealed hierarchy: one singleton for units of unknown kind and
 * nine data classes that carry the same fields. The data classes differ in the type of their unit
 * config, and RWFileTaskUnit also has a fileType. The base class derives completion, retry, draft
 * and lesson state from maxResultsCount and the first element of unitsResults; because each data
 * class overrides the base properties, those getters read the subclass values. Every subtype
 * writes itself to an Android Parcel by hand and is rebuilt by a nested Creator published as
 * CREATOR, so each write order must match its read order field for field. clone rebuilds a unit
 * per kind, narrowing the generic config to that kind's config class.
 */
package com.evrinex.core.task.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.task.model.config.UnitConfig
import com.evrinex.core.task.model.config.UnitResult

/**
 * Sealed, so the when in clone must name every subtype, and a new subclass will not compile until
 * it gets a branch there; canSaveDraft has an else and needs none. In clone the config is narrowed
 * with as?, so a config of another kind becomes null: cloning a QuizTaskUnit with a
 * ReportUnitConfig yields unitConfig null. The quiz and SCORM branches pass arguments by position
 * and depend on those constructors' parameter order, while the report branch names each argument.
 * Data class copy is shallow, so a clone shares the unitsResults list with its source.
 */
sealed class TaskUnit(
    open var hydraId: String,
    open var id: Long,
    open val unitTitle: String,
    open val unitSummary: String,
    open val scores: Int,
    open val isArchival: Boolean,
    open val isRequired: Boolean,
    open val maxResultsCount: Int,
    open val additionalUnitPoints: Int,
    open val actionTitle: String,
    open val allowedAttemptsCount: Int,
    open val isEditable: Boolean = false,
    open val unitsResults: List<UnitResult>,
    open val unitConfig: UnitConfig?
) : Parcelable {

    /**
     * Quiz, report and SCORM units are copied with the given values; video lessons only take the given
     * results, the other kinds are copied unchanged.
     */
    fun clone(
        hydraId: String = this.hydraId,
        id: Long = this.id,
        unitTitle: String = this.unitTitle,
        unitSummary: String = this.unitSummary,
        scores: Int = this.scores,
        isArchival: Boolean = this.isArchival,
        isRequired: Boolean = this.isRequired,
        maxResultsCount: Int = this.maxResultsCount,
        additionalUnitPoints: Int = this.additionalUnitPoints,
        actionTitle: String = this.actionTitle,
        allowedAttemptsCount: Int = this.allowedAttemptsCount,
        isEditable: Boolean = this.isEditable,
        unitsResults: List<UnitResult> = this.unitsResults,
        config: UnitConfig? = this.unitConfig
    ): TaskUnit = when (this) {
        is UnknownTaskUnit -> this

        is QuizTaskUnit -> copy(
            hydraId,
            id,
            unitTitle,
            unitSummary,
            scores,
            isArchival,
            isRequired,
            maxResultsCount,
            additionalUnitPoints,
            actionTitle,
            allowedAttemptsCount,
            isEditable,
            unitsResults,
            config as? UnitConfig.QuizUnitConfig
        )

        is ReportTaskUnit -> copy(
            hydraId = hydraId,
            id = id,
            unitTitle = unitTitle,
            unitSummary = unitSummary,
            scores = scores,
            isArchival = isArchival,
            isRequired = isRequired,
            maxResultsCount = maxResultsCount,
            additionalUnitPoints = additionalUnitPoints,
            actionTitle = actionTitle,
            allowedAttemptsCount = allowedAttemptsCount,
            isEditable = isEditable,
            unitsResults = unitsResults,
            unitConfig = config as? UnitConfig.ReportUnitConfig
        )

        is ScormTaskUnit -> copy(
            hydraId,
            id,
            unitTitle,
            unitSummary,
            scores,
            isArchival,
            isRequired,
            maxResultsCount,
            additionalUnitPoints,
            actionTitle,
            allowedAttemptsCount,
            isEditable,
            unitsResults,
            config as? UnitConfig.ScormUnitConfig
        )

        is HeadingTaskUnit -> copy()

        is RichTextTaskUnit -> copy()

        is HTMLTaskUnit -> copy()

        is RWFileTaskUnit -> copy()

        is FlashCardTaskUnit -> copy()

        is VideoLessonTaskUnit -> copy(unitsResults = unitsResults)
    }

    /**
     * True only when the result limit is reached and the first result counts as finished. With
     * maxResultsCount 2, a single approved result gives false because 1 < 2, while two results
     * whose first is approved give true. An empty list gives false even when the limit is 0,
     * because lastIsCompleted falls back to false.
     */
    val isCompleted
        get() = isLimitReached && lastIsCompleted

    /**
     * Compares the number of stored results with maxResultsCount, so a limit of 0 or below is
     * reached even by an empty list; UnknownTaskUnit, with 0 and no results, reports true here.
     */
    val isLimitReached: Boolean
        get() = unitsResults.size >= maxResultsCount

    /**
     * Uses only the canRetry flag of the first result, and later results are not consulted; an
     * empty list gives false.
     */
    val canRetry: Boolean
        get() = unitsResults.firstOrNull()?.canRetry ?: false

    /**
     * Looks only at the head of unitsResults and yields false when the list is empty, so the order
     * of that list decides which result the base getters judge.
     */
    val lastIsCompleted: Boolean
        get() = unitsResults.firstOrNull()?.let {
            // && binds tighter than ||, so this reads: approved, or rejected with no retry left,
            // or pending. A rejected first result whose canRetry is true therefore does not count
            // as finished. Here canRetry reads that same first result through the base property.
            it.isApproved() || it.isRejected() && !canRetry || it.isPending()
        } ?: false

    /**
     * Asks the first result whether it is new; false for an empty list.
     */
    val lastIsNew: Boolean
        get() = unitsResults.firstOrNull()?.isNew() ?: false

    /**
     * SCORM units never save drafts. For the other kinds, a unit that can retry or is completed
     * cannot save one. Otherwise, when the first result is not finished, the answer is that
     * result's canSaveDraft. When it is finished, or the list is empty, the takeIf chain yields
     * null and the elvis gives true. Example: an empty list with maxResultsCount 1 gives canRetry
     * false, isCompleted false (lastIsCompleted is false), then true from the fallback.
     */
    val canSaveDraft: Boolean
        get() = when (this) {
            is ScormTaskUnit -> false
            else -> !canRetry && !isCompleted &&
                (takeIf { !lastIsCompleted }?.unitsResults?.firstOrNull()?.canSaveDraft ?: true)
        }

    /**
     * A unit stays enabled unless its first result has one of the five closing statuses below; an
     * empty list also gives true, so a unit with no results is enabled.
     */
    val isEnabledForLesson: Boolean
        get() = unitsResults.firstOrNull()?.let {
            // Decided by the status of the first result alone; later entries of unitsResults do
            // not matter.
            when (it.status) {
                // These five statuses disable the unit; any status not listed falls to the else
                // branch and leaves it enabled.
                Status.APPROVED, Status.COMPLETED, Status.IN_REVIEW, Status.FAILED, Status.REJECTED -> false
                else -> true
            }
        } ?: true

    /**
     * Singleton for units of unknown kind, built with placeholder values: id -1, title "unknown",
     * a result limit of 0, no results and no config. Traced through the base getters it reports
     * isLimitReached true, isCompleted false, canRetry false, canSaveDraft true and
     * isEnabledForLesson true. clone returns this same object.
     */
    object UnknownTaskUnit : TaskUnit("", -1, "unknown", "", 0, false, false, 0, 0, "", 0, false, listOf(), null), Parcelable {
        /**
         * Returns 0, the Parcelable value saying the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * The object has no state to store, so it writes a single int that the Creator reads back,
         * keeping the parcel position in step on both sides.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * Any UnknownTaskUnit equals any other, and as a Kotlin object it has only one instance,
         * so this agrees with identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownTaskUnit) return false

            return true
        }

        /**
         * A fixed constant, consistent with equals because every equal value is the same instance.
         */
        override fun hashCode(): Int {
            return 1593473377
        }

        /**
         * Prints only the type name, leaving out the placeholder fields.
         */
        override fun toString(): String {
            return "UnknownTaskUnit"
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UnknownTaskUnit> = Creator()

        /**
         * Rebuilds the singleton itself rather than a new instance, so equality and identity
         * survive a parcel round trip.
         */
        class Creator : Parcelable.Creator<UnknownTaskUnit> {
            override fun createFromParcel(source: Parcel): UnknownTaskUnit {
                // Consumes the int written by writeToParcel so whatever follows in the parcel is
                // read from the right position; the value itself is not checked.
                source.readInt()
                return UnknownTaskUnit
            }

            // Creates an array of nulls of the requested size for Parcel's typed array reads.
            override fun newArray(size: Int): Array<UnknownTaskUnit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Flash card unit whose config is narrowed to FlashCardUnitConfig. hydraId and id are var and
     * are part of the data class constructor, so reassigning them on an instance also changes its
     * equals and hashCode.
     */
    data class FlashCardTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.FlashCardUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {

        /**
         * 0 again: nothing in this parcel needs file descriptor handling.
         */
        override fun describeContents() = 0

        /**
         * Shared layout of the data class units: strings and ints in constructor order, booleans
         * as ints, then the result count and each result, then a presence flag before the config.
         * createFromParcel reads the same sequence, so adding or reordering a field needs both
         * sides changed together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hydraId)
            dest.writeLong(id)
            dest.writeString(unitTitle)
            dest.writeString(unitSummary)
            dest.writeInt(scores)
            // Booleans go out as 1 or 0; the reader treats any non-zero int as true.
            dest.writeInt(if (isArchival) 1 else 0)
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(maxResultsCount)
            dest.writeInt(additionalUnitPoints)
            dest.writeString(actionTitle)
            dest.writeInt(allowedAttemptsCount)
            dest.writeInt(if (isEditable) 1 else 0)
            // The count comes first so the reader knows how many results follow; an empty list
            // writes only 0.
            dest.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(dest, flags) }
            // A flag of 1 followed by the config marks it present, and a null config writes only
            // 0; the reader branches on that flag before calling the config's creator.
            unitConfig?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FlashCardTaskUnit> = Creator()
        }

        /**
         * Rebuilds a FlashCardTaskUnit by reading values in exactly the order writeToParcel wrote
         * them.
         */
        class Creator : Parcelable.Creator<FlashCardTaskUnit> {
            override fun createFromParcel(source: Parcel): FlashCardTaskUnit {
                // readString returns a nullable String, so the strings stay nullable here and are
                // unwrapped with !! at construction.
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                // The list is presized to the written count; a count of 0 yields an empty list and
                // reads no results.
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    // Each result is read by UnitResult's own creator, which must consume exactly
                    // what that result's writeToParcel produced for the next field to line up.
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // Reads the presence flag; only a non-zero flag leads to reading a
                // FlashCardUnitConfig.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.FlashCardUnitConfig.CREATOR.createFromParcel(source)

                // !! throws NullPointerException if any of the four strings came back null, so a
                // parcel not produced by writeToParcel fails here.
                return FlashCardTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults, unitConfig
                )
            }

            /**
             * Array factory used when Parcel reads arrays of this type.
             */
            override fun newArray(size: Int) = arrayOfNulls<FlashCardTaskUnit>(size)
        }
    }

    /**
     * Video lesson unit with a VideoLessonUnitConfig; its clone branch replaces only unitsResults,
     * so a config passed to clone is ignored for this type.
     */
    data class VideoLessonTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.VideoLessonUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {

        override fun describeContents() = 0

        /**
         * Same layout as the flash card unit; only the config class used on the read side differs.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hydraId)
            dest.writeLong(id)
            dest.writeString(unitTitle)
            dest.writeString(unitSummary)
            dest.writeInt(scores)
            dest.writeInt(if (isArchival) 1 else 0)
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(maxResultsCount)
            dest.writeInt(additionalUnitPoints)
            dest.writeString(actionTitle)
            dest.writeInt(allowedAttemptsCount)
            dest.writeInt(if (isEditable) 1 else 0)
            // Results go out in list order, so the first element is still first after the round
            // trip and the base getters judge the same result.
            dest.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(dest, flags) }
            unitConfig?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoLessonTaskUnit> = Creator()
        }

        class Creator : Parcelable.Creator<VideoLessonTaskUnit> {
            /**
             * Reads the fields back in write order before building the unit.
             */
            override fun createFromParcel(source: Parcel): VideoLessonTaskUnit {
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // A zero flag means no config was written, so nothing further is read.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.VideoLessonUnitConfig.CREATOR.createFromParcel(source)

                // A string read back as null fails its !! check and throws here.
                return VideoLessonTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults, unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<VideoLessonTaskUnit>(size)
        }
    }

    /**
     * SCORM unit with a ScormUnitConfig. canSaveDraft is false for this type whatever its results
     * say, and clone rebuilds it by passing every argument positionally, so this parameter order
     * must stay in step with that call.
     */
    data class ScormTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.ScormUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {
        override fun describeContents() = 0

        /**
         * Writes the shared layout; ScormTaskUnit.Creator relies on this exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hydraId)
            dest.writeLong(id)
            dest.writeString(unitTitle)
            dest.writeString(unitSummary)
            dest.writeInt(scores)
            dest.writeInt(if (isArchival) 1 else 0)
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(maxResultsCount)
            dest.writeInt(additionalUnitPoints)
            dest.writeString(actionTitle)
            dest.writeInt(allowedAttemptsCount)
            dest.writeInt(if (isEditable) 1 else 0)
            // Result count first, then each result in list order.
            dest.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(dest, flags) }
            // Presence flag first; the config follows only when it is non-null.
            unitConfig?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScormTaskUnit> = Creator()
        }

        /**
         * Creator that Parcel finds through CREATOR for parcels holding a ScormTaskUnit.
         */
        class Creator : Parcelable.Creator<ScormTaskUnit> {
            override fun createFromParcel(source: Parcel): ScormTaskUnit {
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                // Number of results to read, also used to presize the list.
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // Only a non-zero flag makes it read a ScormUnitConfig.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.ScormUnitConfig.CREATOR.createFromParcel(source)

                // Non-null strings are required; a null read throws at the !!.
                return ScormTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults,
                    unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<ScormTaskUnit>(size)
        }
    }

    /**
     * Quiz unit with a QuizUnitConfig. clone passes all fields positionally and narrows the config
     * with as?, so a config of another kind becomes null on the clone.
     */
    data class QuizTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.QuizUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {
        override fun describeContents() = 0

        /**
         * Same write order as the other data class units, which QuizTaskUnit.Creator mirrors.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hydraId)
            dest.writeLong(id)
            dest.writeString(unitTitle)
            dest.writeString(unitSummary)
            dest.writeInt(scores)
            dest.writeInt(if (isArchival) 1 else 0)
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(maxResultsCount)
            dest.writeInt(additionalUnitPoints)
            dest.writeString(actionTitle)
            dest.writeInt(allowedAttemptsCount)
            dest.writeInt(if (isEditable) 1 else 0)
            // The count precedes the results so the reader can loop exactly that many times.
            dest.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(dest, flags) }
            unitConfig?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuizTaskUnit> = Creator()
        }

        /**
         * Reads the quiz layout back field by field.
         */
        class Creator : Parcelable.Creator<QuizTaskUnit> {
            override fun createFromParcel(source: Parcel): QuizTaskUnit {
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // The config is read only when the flag is non-zero.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.QuizUnitConfig.CREATOR.createFromParcel(source)

                // The !! checks throw on any null string before the unit is built.
                return QuizTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults, unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<QuizTaskUnit>(size)
        }
    }

    /**
     * HTML unit whose config is an HTMLTextUnitConfig.
     */
    data class HTMLTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.HTMLTextUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {
        override fun describeContents() = 0

        /**
         * Shared layout; HTMLTaskUnit.Creator reads it back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hydraId)
            dest.writeLong(id)
            dest.writeString(unitTitle)
            dest.writeString(unitSummary)
            dest.writeInt(scores)
            dest.writeInt(if (isArchival) 1 else 0)
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(maxResultsCount)
            dest.writeInt(additionalUnitPoints)
            dest.writeString(actionTitle)
            dest.writeInt(allowedAttemptsCount)
            dest.writeInt(if (isEditable) 1 else 0)
            dest.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(dest, flags) }
            unitConfig?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HTMLTaskUnit> = Creator()
        }

        /**
         * Rebuilds an HTMLTaskUnit from that layout.
         */
        class Creator : Parcelable.Creator<HTMLTaskUnit> {
            override fun createFromParcel(source: Parcel): HTMLTaskUnit {
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // Reads an HTMLTextUnitConfig only when the flag is non-zero.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.HTMLTextUnitConfig.CREATOR.createFromParcel(source)

                return HTMLTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults, unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<HTMLTaskUnit>(size)
        }
    }

    /**
     * Rich text unit whose config is a RichTextUnitConfig.
     */
    data class RichTextTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.RichTextUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {
        override fun describeContents() = 0

        /**
         * The destination is named parcel here, but the layout matches the other units.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hydraId)
            parcel.writeLong(id)
            parcel.writeString(unitTitle)
            parcel.writeString(unitSummary)
            parcel.writeInt(scores)
            parcel.writeInt(if (isArchival) 1 else 0)
            parcel.writeInt(if (isRequired) 1 else 0)
            parcel.writeInt(maxResultsCount)
            parcel.writeInt(additionalUnitPoints)
            parcel.writeString(actionTitle)
            parcel.writeInt(allowedAttemptsCount)
            parcel.writeInt(if (isEditable) 1 else 0)
            parcel.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(parcel, flags) }
            // let returns the Unit from writeToParcel, which is never null, so the elvis branch
            // that writes 0 runs only when unitConfig is null.
            unitConfig?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RichTextTaskUnit> = Creator()
        }

        class Creator : Parcelable.Creator<RichTextTaskUnit> {
            override fun createFromParcel(source: Parcel): RichTextTaskUnit {
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // Reads a RichTextUnitConfig only when the flag is non-zero.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.RichTextUnitConfig.CREATOR.createFromParcel(source)

                // Null strings fail the !! checks here.
                return RichTextTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults, unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<RichTextTaskUnit>(size)
        }
    }

    /**
     * Heading unit whose config is a HeadingUnitConfig.
     */
    data class HeadingTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.HeadingUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hydraId)
            parcel.writeLong(id)
            parcel.writeString(unitTitle)
            parcel.writeString(unitSummary)
            parcel.writeInt(scores)
            parcel.writeInt(if (isArchival) 1 else 0)
            parcel.writeInt(if (isRequired) 1 else 0)
            parcel.writeInt(maxResultsCount)
            parcel.writeInt(additionalUnitPoints)
            parcel.writeString(actionTitle)
            parcel.writeInt(allowedAttemptsCount)
            parcel.writeInt(if (isEditable) 1 else 0)
            parcel.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(parcel, flags) }
            // Same elvis form as RichTextTaskUnit; 0 is written only for a null config.
            unitConfig?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HeadingTaskUnit> = Creator()
        }

        class Creator : Parcelable.Creator<HeadingTaskUnit> {
            override fun createFromParcel(source: Parcel): HeadingTaskUnit {
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // Reads a HeadingUnitConfig only when the flag is non-zero.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.HeadingUnitConfig.CREATOR.createFromParcel(source)

                return HeadingTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults, unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<HeadingTaskUnit>(size)
        }
    }

    /**
     * File unit, the only type with a field outside the base set: fileType, its first constructor
     * parameter. It is not part of TaskUnit, so the base getters never read it, and clone keeps it
     * through copy().
     */
    data class RWFileTaskUnit(
        val fileType: TaskUnitFileType,
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.FileUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // fileType is written first, by constant name, ahead of the shared layout, and the
            // reader must take it first as well.
            dest.writeString(fileType.name)
            dest.writeString(hydraId)
            dest.writeLong(id)
            dest.writeString(unitTitle)
            dest.writeString(unitSummary)
            dest.writeInt(scores)
            dest.writeInt(if (isArchival) 1 else 0)
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(maxResultsCount)
            dest.writeInt(additionalUnitPoints)
            dest.writeString(actionTitle)
            dest.writeInt(allowedAttemptsCount)
            dest.writeInt(if (isEditable) 1 else 0)
            dest.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(dest, flags) }
            unitConfig?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RWFileTaskUnit> = Creator()
        }

        class Creator : Parcelable.Creator<RWFileTaskUnit> {
            override fun createFromParcel(source: Parcel): RWFileTaskUnit {
                // valueOf throws IllegalArgumentException when the name matches no
                // TaskUnitFileType constant, and !! throws if the string is null.
                val fileType = TaskUnitFileType.valueOf(source.readString()!!)
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // Reads a FileUnitConfig only when the flag is non-zero.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.FileUnitConfig.CREATOR.createFromParcel(source)

                // fileType is passed first, matching the constructor's parameter order.
                return RWFileTaskUnit(
                    fileType, hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable, unitsResults, unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<RWFileTaskUnit>(size)
        }
    }

    /**
     * Report unit whose config is a ReportUnitConfig. Its clone branch names every argument, so it
     * does not depend on this parameter order, and it narrows the config with as?.
     */
    data class ReportTaskUnit(
        override var hydraId: String,
        override var id: Long,
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val actionTitle: String,
        override val allowedAttemptsCount: Int,
        override val isEditable: Boolean = false,
        override val unitsResults: List<UnitResult>,
        override val unitConfig: UnitConfig.ReportUnitConfig?
    ) : TaskUnit(
        hydraId, id, unitTitle, unitSummary, scores,
        isArchival, isRequired, maxResultsCount, additionalUnitPoints, actionTitle, allowedAttemptsCount,
        isEditable, unitsResults, unitConfig
    ), Parcelable {
        override fun describeContents() = 0

        /**
         * Shared layout, mirrored by ReportTaskUnit.Creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hydraId)
            dest.writeLong(id)
            dest.writeString(unitTitle)
            dest.writeString(unitSummary)
            dest.writeInt(scores)
            dest.writeInt(if (isArchival) 1 else 0)
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(maxResultsCount)
            dest.writeInt(additionalUnitPoints)
            dest.writeString(actionTitle)
            dest.writeInt(allowedAttemptsCount)
            dest.writeInt(if (isEditable) 1 else 0)
            dest.writeInt(unitsResults.size)
            unitsResults.forEach { it.writeToParcel(dest, flags) }
            unitConfig?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReportTaskUnit> = Creator()
        }

        class Creator : Parcelable.Creator<ReportTaskUnit> {
            override fun createFromParcel(source: Parcel): ReportTaskUnit {
                val hydraId = source.readString()
                val id = source.readLong()
                val unitTitle = source.readString()
                val unitSummary = source.readString()
                val scores = source.readInt()
                val isArchival = source.readInt() != 0
                val isRequired = source.readInt() != 0
                val maxResultsCount = source.readInt()
                val additionalUnitPoints = source.readInt()
                val actionTitle = source.readString()
                val allowedAttemptsCount = source.readInt()
                val isEditable = source.readInt() != 0
                val unitsResultsCount = source.readInt()
                val unitsResults = ArrayList<UnitResult>(unitsResultsCount)
                repeat(unitsResultsCount) {
                    unitsResults.add(UnitResult.CREATOR.createFromParcel(source))
                }
                // Reads a ReportUnitConfig only when the flag is non-zero.
                val unitConfig = if (source.readInt() == 0) null else UnitConfig.ReportUnitConfig.CREATOR.createFromParcel(source)

                // Null strings fail the !! checks before the unit is built.
                return ReportTaskUnit(
                    hydraId!!, id, unitTitle!!, unitSummary!!, scores, isArchival, isRequired, maxResultsCount,
                    additionalUnitPoints, actionTitle!!, allowedAttemptsCount, isEditable,
                    unitsResults, unitConfig
                )
            }

            /**
             * Array factory for Parcel.
             */
            override fun newArray(size: Int) = arrayOfNulls<ReportTaskUnit>(size)
        }
    }
}
