/*
 * Builds the Gson factory that reads the "fieldType" property of each report field and
 * deserializes the object into the ReportEntity subclass registered under that label. The sixteen
 * labels below must stay unique and must match the field type strings in the JSON exactly. A new
 * field type needs both a subclass and a registerSubtype line here.
 */
package com.evrinex.data.task.adapter

import com.google.gson.TypeAdapterFactory
import com.evrinex.data.task.entity.config.form.ReportEntity
import com.evrinex.data.util.RuntimeTypeAdapterFactory

/**
 * Picks the ReportEntity subtype (one form field of a report task unit) from its "fieldType".
 */
fun createReportTypeAdapter(): TypeAdapterFactory = RuntimeTypeAdapterFactory
    .of(ReportEntity::class.java, "fieldType")
    .registerSubtype(ReportEntity.SingleChoiceReportEntity::class.java, REPORT_FIELD_SINGLE_CHOICE)
    .registerSubtype(ReportEntity.CheckboxReportEntity::class.java, REPORT_FIELD_CHECKBOX)
    .registerSubtype(ReportEntity.CheckboxListReportEntity::class.java, REPORT_FIELD_CHECKBOX_LIST)
    .registerSubtype(ReportEntity.FileReportEntity::class.java, REPORT_FIELD_FILE)
    .registerSubtype(ReportEntity.EditorReportEntity::class.java, REPORT_FIELD_EDITOR)
    .registerSubtype(ReportEntity.NumberReportEntity::class.java, REPORT_FIELD_NUMBER)
    .registerSubtype(ReportEntity.SliderReportEntity::class.java, REPORT_FIELD_SLIDER)
    .registerSubtype(ReportEntity.LinkReportEntity::class.java, REPORT_FIELD_LINK)
    .registerSubtype(ReportEntity.ImageReportEntity::class.java, REPORT_FIELD_IMAGE)
    .registerSubtype(ReportEntity.EmailReportEntity::class.java, REPORT_FIELD_EMAIL)
    .registerSubtype(ReportEntity.TextReportEntity::class.java, REPORT_FIELD_TEXT)
    .registerSubtype(ReportEntity.UrlReportEntity::class.java, REPORT_FIELD_URL)
    .registerSubtype(ReportEntity.DateReportEntity::class.java, REPORT_FIELD_DATE)
    .registerSubtype(ReportEntity.PositiveNumberReportEntity::class.java, REPORT_FIELD_POSITIVE_NUMBER)
    .registerSubtype(ReportEntity.PhoneNumberReportEntity::class.java, REPORT_FIELD_PHONE_NUMBER)
    .registerSubtype(ReportEntity.VideoReportEntity::class.java, REPORT_FIELD_VIDEO)

const val REPORT_FIELD_SINGLE_CHOICE = "single_choice"
const val REPORT_FIELD_CHECKBOX = "checkbox"
/**
 * This label is distinct from "checkbox"; a list of checkboxes maps to CheckboxListReportEntity.
 */
const val REPORT_FIELD_CHECKBOX_LIST = "checkbox_list"
const val REPORT_FIELD_FILE = "file"
const val REPORT_FIELD_EDITOR = "editor"
const val REPORT_FIELD_NUMBER = "number"
const val REPORT_FIELD_SLIDER = "slider"
/**
 * link and url are registered to different subclasses, LinkReportEntity and UrlReportEntity.
 */
const val REPORT_FIELD_LINK = "link"
const val REPORT_FIELD_IMAGE = "image"
const val REPORT_FIELD_EMAIL = "email"
const val REPORT_FIELD_TEXT = "text"
const val REPORT_FIELD_URL = "url"
const val REPORT_FIELD_DATE = "date"
/**
 * This label is separate from "number" and maps to PositiveNumberReportEntity.
 */
const val REPORT_FIELD_POSITIVE_NUMBER = "positive_number"
const val REPORT_FIELD_PHONE_NUMBER = "phone_number"
const val REPORT_FIELD_VIDEO = "video"
