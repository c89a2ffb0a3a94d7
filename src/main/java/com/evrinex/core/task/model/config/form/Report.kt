/*
 * Defines a closed set of form report variants that share one field set and carry it across
 * Android Parcels with hand-written code. Every variant writes the same sequence to a Parcel:
 * three strings, two ints standing for booleans, an int presence marker, and then the nested
 * ReportOptions only when that marker is 1. Each companion CREATOR reads the values back in
 * exactly that order, so a writer and its reader must always change together. No tag naming the
 * variant is written, so whoever unparcels must already pick the right CREATOR, as
 * Parcel.writeParcelable does by recording the class name.
 */
package com.evrinex.core.task.model.config.form

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed root for the variants below, so a when over a Report can cover every subclass without an
 * else branch. Each subclass overrides all six properties and supplies its own Parcelable code, so
 * the base implements neither describeContents nor writeToParcel. isRequired and isShareable
 * default to false and reportFieldOptions to null when callers omit them.
 */
sealed class Report(
    open val uuid: String,
    open val title: String,
    open val description: String,
    open val isRequired: Boolean = false,
    open val isShareable: Boolean = false,
    open val reportFieldOptions: ReportOptions? = null
) : Parcelable {

    /**
     * Variant holding the shared six fields; its parcel layout is the template that every later
     * variant repeats field for field.
     */
    data class TextReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        /**
         * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
         * never reported.
         */
        override fun describeContents(): Int = 0
        /**
         * Writes the fields in constructor order, and createFromParcel below reads them in that
         * same order; reordering only one side would load a title into uuid, and so on down the
         * list.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                // Booleans travel as ints: true becomes 1 and false becomes 0, and the reader
                // treats any nonzero value as true.
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                // A presence marker comes before the options so the reader knows whether more data
                // belongs to this report. Example: isRequired true, isShareable false and no
                // options give the int sequence 1, 0, 0 after the three strings.
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        // The options write themselves into the same parcel right after the
                        // marker, and flags pass through unchanged; no class name is written, so
                        // the reader depends on the ReportOptions creator alone.
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        /**
         * Named CREATOR so that the outer class gets the static CREATOR field that Android's
         * Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<TextReport> {
            override fun createFromParcel(parcel: Parcel): TextReport {
                // Arguments are evaluated left to right, matching the write order: uuid, title,
                // description, isRequired, isShareable, then the options marker. The !! calls
                // throw NullPointerException if a string slot holds null, which writeToParcel
                // never produces because all three fields are non-null.
                return TextReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Marker 0 means nothing follows; any other value makes parcelize's
                        // parcelableCreator fetch the ReportOptions creator, which reads the
                        // nested object from the current position.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            /**
             * Supplies typed array allocation for the Creator contract; every slot starts as null.
             */
            override fun newArray(size: Int): Array<TextReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same six fields and the same parcel layout as TextReport. Data class equals also compares
     * the class, so an EditorReport never equals a TextReport that holds the same values.
     */
    data class EditorReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        /**
         * No special contents are declared, so this returns 0.
         */
        override fun describeContents(): Int = 0
        /**
         * Writes five fixed values and one marker, plus whatever ReportOptions writes. The
         * sequence must mirror the reads in this class's CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                // isShareable follows isRequired. Swapping these two writes without swapping the
                // reads would silently exchange the flags, because both are plain ints.
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    // Absent options cost a single int, 0, and nothing more is written for this
                    // report.
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * The bytes themselves do not show that they came from an EditorReport; the caller, or the
         * class name that Parcel stored beside them, picks this creator.
         */
        companion object CREATOR : Parcelable.Creator<EditorReport> {
            override fun createFromParcel(parcel: Parcel): EditorReport {
                // The parcel cursor advances with each read, so the order of this argument list is
                // the read order.
                return EditorReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Only 0 counts as absent; a written 1, or any other nonzero int, leads to
                        // reading a ReportOptions.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            /**
             * A size of 0 yields an empty array.
             */
            override fun newArray(size: Int): Array<EditorReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Another variant with the shared fields; nothing here checks that any value is numeric, so
     * only the class marks its kind.
     */
    data class NumberReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Writes through parcel.apply, so the unqualified writeString and writeInt calls all go to
         * the parcel passed in.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                // Example: isRequired false is written as 0 and reads back as false, since 0 != 0
                // is false.
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                // when on the nullable property smart-casts it inside the else branch, so
                // writeToParcel is called on a non-null ReportOptions.
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * Also reachable from Kotlin as NumberReport.CREATOR, because the companion carries that
         * name.
         */
        companion object CREATOR : Parcelable.Creator<NumberReport> {
            override fun createFromParcel(parcel: Parcel): NumberReport {
                // The constructor defaults never apply here: all six arguments are passed
                // explicitly from the parcel.
                return NumberReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // A null result here reproduces the null that writeToParcel signalled with
                        // its 0 marker.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<NumberReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; no sign or range check is applied to any of them.
     */
    data class PositiveNumberReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Any change to this layout must be made in each variant's writer and creator, because
         * every one of them repeats the same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    // Writing 0 here keeps the reader from consuming data that belongs to whatever
                    // follows in the parcel.
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * Reads back exactly what writeToParcel above wrote, in the same order.
         */
        companion object CREATOR : Parcelable.Creator<PositiveNumberReport> {
            override fun createFromParcel(parcel: Parcel): PositiveNumberReport {
                return PositiveNumberReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Zero yields no options; the else branch reads one ReportOptions.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<PositiveNumberReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; no URL format is checked anywhere in this class.
     */
    data class UrlReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Example: uuid "a", title "b", description "c", both flags true and options present give
         * the strings a, b, c, then ints 1, 1, 1, then the options data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * Decodes the layout that UrlReport writes.
         */
        companion object CREATOR : Parcelable.Creator<UrlReport> {
            override fun createFromParcel(parcel: Parcel): UrlReport {
                return UrlReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Mirrors the 0 written for null options.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<UrlReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; phone number format is not checked here.
     */
    data class PhoneNumberReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * The order of the string writes fixes the order of the string reads in CREATOR below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        // The 1 marker is what makes the reader call the ReportOptions creator.
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<PhoneNumberReport> {
            override fun createFromParcel(parcel: Parcel): PhoneNumberReport {
                // Builds a PhoneNumberReport from the six values read back in sequence.
                return PhoneNumberReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<PhoneNumberReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; no email syntax check happens in this code.
     */
    data class EmailReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Same layout as every other variant, so a parcel can only be read correctly when the
         * matching creator is known.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * Companion named CREATOR for the Parcelable lookup, the same as in every variant.
         */
        companion object CREATOR : Parcelable.Creator<EmailReport> {
            override fun createFromParcel(parcel: Parcel): EmailReport {
                return EmailReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Null options survive the round trip as null.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<EmailReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; distinct from UrlReport only by its class.
     */
    data class LinkReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Writes the shared layout unchanged.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<LinkReport> {
            override fun createFromParcel(parcel: Parcel): LinkReport {
                return LinkReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // A 0 marker restores reportFieldOptions as null.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<LinkReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; no date value is stored among them, only the form metadata.
     */
    data class DateReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Booleans are encoded as 1 or 0 here, exactly as in the other writers.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<DateReport> {
            override fun createFromParcel(parcel: Parcel): DateReport {
                // Reading stops after the options when the marker is nonzero, or right after the
                // marker when it is 0.
                return DateReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<DateReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; no file content or path is part of what it parcels.
     */
    data class FileReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Only the six properties are written, so any state added later to this class would be
         * lost across a parcel unless it is written here and read in CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * Reads the layout that FileReport writes, field for field.
         */
        companion object CREATOR : Parcelable.Creator<FileReport> {
            override fun createFromParcel(parcel: Parcel): FileReport {
                return FileReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<FileReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; image data is not among them.
     */
    data class ImageReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * The same three strings, two flag ints and options marker as every other variant.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<ImageReport> {
            override fun createFromParcel(parcel: Parcel): ImageReport {
                return ImageReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Any nonzero marker here delegates to the ReportOptions creator.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<ImageReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; no video data is carried.
     */
    data class VideoReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Nested options are written inline, so their size is not recorded ahead of them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<VideoReport> {
            override fun createFromParcel(parcel: Parcel): VideoReport {
                // Relies on the ReportOptions creator to consume exactly what ReportOptions wrote;
                // the read order stays aligned only if it does.
                return VideoReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<VideoReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; any checked state lives outside this class, because none of
     * its fields holds it.
     */
    data class CheckboxReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * The flag ints written here are form metadata, not an answer value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<CheckboxReport> {
            override fun createFromParcel(parcel: Parcel): CheckboxReport {
                return CheckboxReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Reads nothing further for a 0 marker.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<CheckboxReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; any choice list could only come from reportFieldOptions,
     * since nothing else here holds one.
     */
    data class SingleChoiceReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Follows the common layout; the reads in CREATOR below must match it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        /**
         * Creator for SingleChoiceReport, which shares the layout of every other variant.
         */
        companion object CREATOR : Parcelable.Creator<SingleChoiceReport> {
            override fun createFromParcel(parcel: Parcel): SingleChoiceReport {
                return SingleChoiceReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<SingleChoiceReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; differs from CheckboxReport only by its class, so the two
     * are never equal.
     */
    data class CheckboxListReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Writes the same fields in the same order as the other variants.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<CheckboxListReport> {
            override fun createFromParcel(parcel: Parcel): CheckboxListReport {
                return CheckboxListReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        // Marker 0 restores null options.
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<CheckboxListReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Variant with the shared fields; any range data could only come from reportFieldOptions,
     * since no other field holds it.
     */
    data class SliderReport(
        override val uuid: String,
        override val title: String,
        override val description: String,
        override val isRequired: Boolean = false,
        override val isShareable: Boolean = false,
        override val reportFieldOptions: ReportOptions? = null
    ) : Report(uuid, title, description, isRequired, isShareable, reportFieldOptions) {
        override fun describeContents(): Int = 0
        /**
         * Writes the shared layout; this is the final variant, and its writer must also stay in
         * step with its own creator.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(uuid)
                writeString(title)
                writeString(description)
                writeInt(if (isRequired) 1 else 0)
                writeInt(if (isShareable) 1 else 0)
                when (reportFieldOptions) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        reportFieldOptions.writeToParcel(parcel, flags)
                    }
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<SliderReport> {
            override fun createFromParcel(parcel: Parcel): SliderReport {
                // Reads the six values back in write order, with options present only after a
                // nonzero marker.
                return SliderReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> kotlinx.parcelize.parcelableCreator<ReportOptions>().createFromParcel(parcel)
                    }
                )
            }

            /**
             * Allocates a null-filled array of the requested size for the Creator contract.
             */
            override fun newArray(size: Int): Array<SliderReport?> {
                return arrayOfNulls(size)
            }
        }
    }
}
