/*
 * Defines the Parcelable configuration variants for a task unit: HTML text, file, heading, rich
 * text, flash card, quiz, video lesson, report and SCORM. Each variant writes its fields to a
 * Parcel in a fixed order, and its CREATOR companion reads them back in exactly that order, so the
 * write and read sides must change together. No variant writes a type tag here, so the reader must
 * already know which variant's CREATOR to call. Nested objects (RWFile, FlashCardSide, Quiz,
 * Report) handle their own serialization.
 */
package com.evrinex.core.task.model.config

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.task.model.config.form.Report
import com.evrinex.core.task.model.config.quiz.Quiz
import com.evrinex.core.upload.refactor.model.RWFile

/**
 * The parent holds no state; each subclass supplies writeToParcel, describeContents and its own
 * CREATOR.
 */
sealed class UnitConfig : Parcelable {
    data class HTMLTextUnitConfig(val html: String) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(html)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<HTMLTextUnitConfig> {
            override fun createFromParcel(parcel: Parcel): HTMLTextUnitConfig {
                // The !! throws if the parcel holds a null string at this position; writeToParcel
                // always writes a non-null value because html is non-null.
                return HTMLTextUnitConfig(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<HTMLTextUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FileUnitConfig(val file: RWFile) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The file's fields are written inline, with no class name, so reading must call
            // RWFile.CREATOR directly rather than readParcelable.
            file.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FileUnitConfig> {
            override fun createFromParcel(parcel: Parcel): FileUnitConfig {
                return FileUnitConfig(RWFile.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<FileUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class HeadingUnitConfig(val heading: String) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(heading)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<HeadingUnitConfig> {
            override fun createFromParcel(parcel: Parcel): HeadingUnitConfig {
                return HeadingUnitConfig(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<HeadingUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RichTextUnitConfig(val content: String) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(content)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<RichTextUnitConfig> {
            override fun createFromParcel(parcel: Parcel): RichTextUnitConfig {
                return RichTextUnitConfig(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RichTextUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FlashCardUnitConfig(
        val frontSide: FlashCardSide,
        val backSide: FlashCardSide,
    ) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The front side is written before the back side; createFromParcel reads two sides in
            // the same order, so the first value read becomes frontSide.
            frontSide.writeToParcel(parcel, flags)
            backSide.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FlashCardUnitConfig> {
            override fun createFromParcel(parcel: Parcel): FlashCardUnitConfig {
                return FlashCardUnitConfig(
                    FlashCardSide.CREATOR.createFromParcel(parcel),
                    FlashCardSide.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FlashCardUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The default values apply only to construction in code; createFromParcel always passes all
     * four values read from the parcel.
     */
    data class QuizUnitConfig(
        val quizQuestions: List<Quiz>,
        val requiredCorrectAnswersCount: Int = 0,
        val showCorrectAnswersIfPassed: Boolean = false,
        val showsCorrectAnswersIfFailed: Boolean = false,
    ) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The layout is the question count, each question, the threshold, then the two flags
            // as ints. For example, two questions, threshold 1, passed true and failed false give
            // 2, q1, q2, 1, 1, 0.
            parcel.writeInt(quizQuestions.size)
            quizQuestions.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(requiredCorrectAnswersCount)
            parcel.writeInt(if (showCorrectAnswersIfPassed) 1 else 0)
            parcel.writeInt(if (showsCorrectAnswersIfFailed) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<QuizUnitConfig> {
            override fun createFromParcel(parcel: Parcel): QuizUnitConfig {
                return QuizUnitConfig(
                    mutableListOf<Quiz>().apply {
                        // The count read first decides how many Quiz items are read. A count of 0
                        // gives an empty list, and reading moves straight on to the threshold.
                        repeat(parcel.readInt()) {
                            add(kotlinx.parcelize.parcelableCreator<Quiz>().createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<QuizUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class VideoLessonUnitConfig(val playerUrl: String) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(playerUrl)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<VideoLessonUnitConfig> {
            override fun createFromParcel(parcel: Parcel): VideoLessonUnitConfig {
                // Uses the same single-string layout as the heading and HTML variants, and has the
                // same null check on read.
                return VideoLessonUnitConfig(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VideoLessonUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ReportUnitConfig(val fields: List<Report>) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fields.size)
            // Unlike the quiz list, each Report goes through writeParcelable, which stores the
            // class name before the data, so the read side uses readParcelable with a class
            // loader.
            fields.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ReportUnitConfig> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ReportUnitConfig {
                return ReportUnitConfig(
                    MutableList(parcel.readInt()) {
                        // readParcelable returns a nullable Report. The unchecked cast to
                        // List<Report> only changes the static type and checks no element at
                        // runtime, which is why the warning is suppressed.
                        parcel.readParcelable<Report>(ReportUnitConfig::class.java.classLoader)
                    } as List<Report>
                )
            }

            override fun newArray(size: Int): Array<ReportUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ScormUnitConfig(val courseId: String) : UnitConfig() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(courseId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ScormUnitConfig> {
            override fun createFromParcel(parcel: Parcel): ScormUnitConfig {
                // courseId is the only field, so the parcel holds just this one string, and a null
                // at this position throws on read.
                return ScormUnitConfig(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ScormUnitConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
