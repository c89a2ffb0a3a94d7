package com.evrinex.data.task.adapter

import com.google.gson.TypeAdapterFactory
import com.evrinex.data.task.entity.TaskUnitEntity
import com.evrinex.data.util.RuntimeTypeAdapterFactory

/**
 * Builds a Gson TypeAdapterFactory for polymorphic TaskUnitEntity values: the JSON field "type"
 * holds a label that selects which of the eleven registered subclasses is read or written. The
 * factory has to be registered on the GsonBuilder that parses task units for the sealed subtypes
 * to be used.
 */
fun createTaskUnitTypeAdapter(): TypeAdapterFactory {
    return RuntimeTypeAdapterFactory
        .of(TaskUnitEntity::class.java, "type")
        .registerSubtype(TaskUnitEntity.ReportTaskUnitEntity::class.java, TASK_UNIT_REPORT)
        .registerSubtype(TaskUnitEntity.ScormTaskUnitEntity::class.java, TASK_UNIT_SCORM)
        .registerSubtype(TaskUnitEntity.QuizTaskUnitEntity::class.java, TASK_UNIT_QUIZ)
        .registerSubtype(TaskUnitEntity.HeadingTaskUnitEntity::class.java, TASK_UNIT_HEADING)
        .registerSubtype(TaskUnitEntity.RichTaskUnitEntity::class.java, TASK_UNIT_RICH_TEXT)
        .registerSubtype(TaskUnitEntity.HTMLUnitEntity::class.java, TASK_UNIT_HTML)
        .registerSubtype(TaskUnitEntity.PDFUnitEntity::class.java, TASK_UNIT_PDF)
        .registerSubtype(TaskUnitEntity.FileUnitEntity::class.java, TASK_UNIT_FILE)
        .registerSubtype(TaskUnitEntity.ImageUnitEntity::class.java, TASK_UNIT_IMAGE)
        .registerSubtype(TaskUnitEntity.FlashCardUnitEntity::class.java, TASK_UNIT_FLIP_CARD)
        .registerSubtype(TaskUnitEntity.VideoLessonUnitEntity::class.java, TASK_UNIT_VIDEO_LESSON)
}

/**
 * Each label must match the "type" value in the JSON exactly and appear once; renaming one stops
 * that unit kind from mapping to its subclass.
 */
const val TASK_UNIT_REPORT = "report"
const val TASK_UNIT_SCORM = "scorm_course"
const val TASK_UNIT_QUIZ = "quiz"
const val TASK_UNIT_HEADING = "heading"
const val TASK_UNIT_RICH_TEXT = "rich_text"
const val TASK_UNIT_HTML = "html"
const val TASK_UNIT_PDF = "pdf"
const val TASK_UNIT_FILE = "file"
const val TASK_UNIT_IMAGE = "image"
/**
 * The label here is "flash_card" and it maps to FlashCardUnitEntity.
 */
const val TASK_UNIT_FLIP_CARD = "flash_card"
const val TASK_UNIT_VIDEO_LESSON = "video"
