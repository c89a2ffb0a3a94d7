/*
 * Models the settings for three kinds of dashboard unit: SCORM, quiz and report. All three share
 * title, summary, scoring, flags and limits, and differ only in the type of their nested unit
 * config. Each variant flattens itself into an Android Parcel by hand and rebuilds itself through
 * its own Creator, so the write order in writeToParcel and the read order in createFromParcel must
 * stay in lockstep. Booleans travel as ints, and the nullable nested config is preceded by a
 * presence marker. The base type is sealed, so a when over it needs only the three subclasses
 * declared here.
 */
package com.evrinex.core.task.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.task.model.config.UnitConfig

/**
 * Holds the fields common to all variants. It does no parceling itself, which leaves
 * writeToParcel, describeContents and CREATOR to each subclass.
 */
sealed class DashboardUnitConfig(
    open val unitTitle: String,
    open val unitSummary: String,
    open val scores: Int,
    open val isArchival: Boolean,
    open val isRequired: Boolean,
    open val unitConfig: UnitConfig?,
    open val maxResultsCount: Int,
    open val additionalUnitPoints: Int,
    open val isEditable: Boolean = false,
) : Parcelable {
    /**
     * Data class, so equals, hashCode and copy cover all nine constructor fields. unitConfig is
     * narrowed to the SCORM config type, so no other config kind can be attached.
     */
    data class ScormDashboardUnitConfig(
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val unitConfig: UnitConfig.ScormUnitConfig?,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val isEditable: Boolean = false,
    ) : Parcelable, DashboardUnitConfig(
        unitTitle = unitTitle,
        unitSummary = unitSummary,
        scores = scores,
        isArchival = isArchival,
        isRequired = isRequired,
        unitConfig = unitConfig,
        maxResultsCount = maxResultsCount,
        additionalUnitPoints = additionalUnitPoints
    ) {
        /**
         * With a null unitConfig this writes nine values: title, summary, scores, archival flag,
         * required flag, marker 0, max results, additional points and editable flag. With a config
         * present, the marker is 1 and the config's own fields sit between it and max results. A
         * new field must be added at the same position here and in Creator.createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(unitTitle)
            parcel.writeString(unitSummary)
            parcel.writeInt(scores)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            parcel.writeInt(if (isArchival) 1 else 0)
            parcel.writeInt(if (isRequired) 1 else 0)
            // The marker tells the reader whether to call the nested config's creator. Without it,
            // a missing config could not be told apart from the config's first field.
            if (unitConfig == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                unitConfig.writeToParcel(parcel, flags)
            }
            parcel.writeInt(maxResultsCount)
            parcel.writeInt(additionalUnitPoints)
            // isEditable is written last, so it must also be read last.
            parcel.writeInt(if (isEditable) 1 else 0)
        }

        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<ScormDashboardUnitConfig> {
            /**
             * Kotlin evaluates constructor arguments left to right, so these reads consume the
             * parcel in exactly the order writeToParcel produced it.
             */
            override fun createFromParcel(parcel: Parcel): ScormDashboardUnitConfig {
                // readString()!! throws if the stored string is null, and writeToParcel only
                // writes the non-null title and summary. As an example, a stored marker of 0
                // yields a null config, and the next int read is max results.
                return ScormDashboardUnitConfig(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else UnitConfig.ScormUnitConfig.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                )
            }

            /**
             * Returns an array of the requested size holding only nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<ScormDashboardUnitConfig?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks
             * for a Parcelable's creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ScormDashboardUnitConfig> = Creator()
        }
    }

    /**
     * Same fields and parcel layout as the SCORM variant, but the nested config must be a
     * UnitConfig.QuizUnitConfig.
     */
    data class QuizDashboardUnitConfig(
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val unitConfig: UnitConfig.QuizUnitConfig?,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val isEditable: Boolean = false,
    ) : Parcelable, DashboardUnitConfig(
        unitTitle = unitTitle,
        unitSummary = unitSummary,
        scores = scores,
        isArchival = isArchival,
        isRequired = isRequired,
        unitConfig = unitConfig,
        maxResultsCount = maxResultsCount,
        additionalUnitPoints = additionalUnitPoints
    ) {
        /**
         * Same field order as the other variants. The nested config can only be decoded by the
         * matching quiz config creator, so this parcel must be read back with this class's
         * Creator.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(unitTitle)
            parcel.writeString(unitSummary)
            parcel.writeInt(scores)
            parcel.writeInt(if (isArchival) 1 else 0)
            parcel.writeInt(if (isRequired) 1 else 0)
            // A marker of 0 means no quiz config follows, and 1 means its fields come next.
            if (unitConfig == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                unitConfig.writeToParcel(parcel, flags)
            }
            parcel.writeInt(maxResultsCount)
            parcel.writeInt(additionalUnitPoints)
            parcel.writeInt(if (isEditable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<QuizDashboardUnitConfig> {
            /**
             * Reads mirror writeToParcel above. The nested config is rebuilt with
             * QuizUnitConfig.CREATOR to match the type that was written.
             */
            override fun createFromParcel(parcel: Parcel): QuizDashboardUnitConfig {
                return QuizDashboardUnitConfig(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else UnitConfig.QuizUnitConfig.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<QuizDashboardUnitConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Static CREATOR for the quiz variant, found by Parcel in the same way as the SCORM one.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuizDashboardUnitConfig> = Creator()
        }
    }

    /**
     * Report variant with the shared fields and parcel layout, and a nested config typed as
     * UnitConfig.ReportUnitConfig.
     */
    data class ReportDashboardUnitConfig(
        override val unitTitle: String,
        override val unitSummary: String,
        override val scores: Int,
        override val isArchival: Boolean,
        override val isRequired: Boolean,
        override val unitConfig: UnitConfig.ReportUnitConfig?,
        override val maxResultsCount: Int,
        override val additionalUnitPoints: Int,
        override val isEditable: Boolean = false,
    ) : Parcelable, DashboardUnitConfig(
        unitTitle = unitTitle,
        unitSummary = unitSummary,
        scores = scores,
        isArchival = isArchival,
        isRequired = isRequired,
        unitConfig = unitConfig,
        maxResultsCount = maxResultsCount,
        additionalUnitPoints = additionalUnitPoints
    ) {
        /**
         * Writes the same nine-value sequence as the other variants, with the report config's
         * fields inserted after marker 1 when it is present.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(unitTitle)
            parcel.writeString(unitSummary)
            parcel.writeInt(scores)
            parcel.writeInt(if (isArchival) 1 else 0)
            parcel.writeInt(if (isRequired) 1 else 0)
            if (unitConfig == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                unitConfig.writeToParcel(parcel, flags)
            }
            parcel.writeInt(maxResultsCount)
            parcel.writeInt(additionalUnitPoints)
            parcel.writeInt(if (isEditable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<ReportDashboardUnitConfig> {
            /**
             * Any change to the write order in writeToParcel must be mirrored here, or later ints
             * will land in the wrong fields. The report config is decoded with
             * ReportUnitConfig.CREATOR.
             */
            override fun createFromParcel(parcel: Parcel): ReportDashboardUnitConfig {
                return ReportDashboardUnitConfig(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else UnitConfig.ReportUnitConfig.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ReportDashboardUnitConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Static CREATOR for the report variant, required for Parcel to rebuild it.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReportDashboardUnitConfig> = Creator()
        }
    }
}
