/*
 * Builds the Gson TypeAdapterFactory for the polymorphic WidgetEntity type, pairing each
 * WidgetEntity subclass with the string label that the JSON "type" property carries. The constants
 * below are those labels, and each of the 31 is registered exactly once against its own subclass.
 * Adding a widget kind takes a subclass, a label constant and a registerSubtype call together. A
 * label with no registration has no subclass to decode into.
 */
package com.evrinex.data.widget.adapter

import com.google.gson.TypeAdapterFactory
import com.evrinex.data.util.RuntimeTypeAdapterFactory
import com.evrinex.data.widget.entity.WidgetEntity

/**
 * Each call builds a fresh factory, and registerSubtype returns that same factory, so the
 * registrations chain. The second argument is the exact type value to match, so a payload with
 * "type": "widget.video" maps to VideoWidgetEntity. All labels and classes here are distinct, so
 * each label selects a single class.
 */
fun createWidgetTypeAdapter(): TypeAdapterFactory = RuntimeTypeAdapterFactory.of(WidgetEntity::class.java, "type")
    .registerSubtype(WidgetEntity.LevelWidgetEntity::class.java, WIDGET_TYPE_LEVEL)
    .registerSubtype(WidgetEntity.BadgeWidgetEntity::class.java, WIDGET_TYPE_BADGE)
    .registerSubtype(WidgetEntity.FileDownloadWidgetEntity::class.java, WIDGET_TYPE_FILE_DOWNLOAD)
    .registerSubtype(WidgetEntity.ProgramProgressWidgetEntity::class.java, WIDGET_TYPE_PROGRAM_PROGRESS)
    .registerSubtype(WidgetEntity.LeaderAttributeLeadersWidgetEntity::class.java, WIDGET_TYPE_LEADERBOARD_ATTRIBUTE_LEADERS)
    .registerSubtype(WidgetEntity.CAProgressWidgetEntity::class.java, WIDGET_TYPE_CUSTOM_ATTRIBUTE_PROGRESS)
    .registerSubtype(WidgetEntity.CAProgressDemoWidgetEntity::class.java, WIDGET_TYPE_CUSTOM_ATTRIBUTE_PROGRESS_DEMO)
    .registerSubtype(WidgetEntity.CALeadersWidgetEntity::class.java, WIDGET_TYPE_CUSTOM_ATTRIBUTE_LEADERS)
    .registerSubtype(WidgetEntity.CAConsecutiveMonthWidgetEntity::class.java, WIDGET_TYPE_CUSTOM_ATTRIBUTE_CONSECUTIVE_MONTHS)
    .registerSubtype(WidgetEntity.CAConsecutiveMonthCircleWidgetEntity::class.java, WIDGET_TYPE_CUSTOM_ATTRIBUTE_CONSECUTIVE_MONTHS_CIRCLE)
    .registerSubtype(WidgetEntity.HTMLWidgetEntity::class.java, WIDGET_TYPE_HTML_WIDGET)
    .registerSubtype(WidgetEntity.GalleryWidgetEntity::class.java, WIDGET_TYPE_IMAGE_GALLERY)
    .registerSubtype(WidgetEntity.VideoWidgetEntity::class.java, WIDGET_TYPE_VIDEO)
    .registerSubtype(WidgetEntity.LeaderAttrRankingWidgetEntity::class.java, WIDGET_TYPE_ATTRIBUTE_LEADERBOARD_RANKING)
    .registerSubtype(WidgetEntity.LinksWidgetEntity::class.java, WIDGET_TYPE_LINKS_DASHBOARD)
    .registerSubtype(WidgetEntity.AttributeTasksProgressWidgetEntity::class.java, WIDGET_TYPE_ATTRIBUTE_TASKS_PROGRESS)
    .registerSubtype(WidgetEntity.BannerWidgetEntity::class.java, WIDGET_TYPE_BANNER)
    .registerSubtype(WidgetEntity.CUEmailWidgetEntity::class.java, WIDGET_CU_TYPE_EMAIL)
    .registerSubtype(WidgetEntity.CUButtonWidgetEntity::class.java, WIDGET_CU_TYPE_BUTTON)
    .registerSubtype(WidgetEntity.CUPhoneWidgetEntity::class.java, WIDGET_CU_TYPE_PHONE)
    .registerSubtype(WidgetEntity.CUTextWidgetEntity::class.java, WIDGET_CU_TYPE_TEXT)
    .registerSubtype(WidgetEntity.UserInfoWidgetEntity::class.java, WIDGET_TYPE_USER_INFO)
    .registerSubtype(WidgetEntity.CategoryBreakdownWidgetEntity::class.java, MELALEUCA_WIDGET_CATEGORY_BREAKDOWN)
    .registerSubtype(WidgetEntity.DashboardWidgetEntity::class.java, WIDGET_TYPE_DASHBOARD)
    .registerSubtype(WidgetEntity.CommunitiesWidgetEntity::class.java, WIDGET_TYPE_COMMUNITIES)
    .registerSubtype(WidgetEntity.FeedsWidgetEntity::class.java, WIDGET_TYPE_USER)
    .registerSubtype(WidgetEntity.OrderHistoryWidgetEntity::class.java, MELALEUCA_WIDGET_ORDER_HISTORY)
    .registerSubtype(WidgetEntity.OrderHistoryChinaWidgetEntity::class.java, MELALEUCA_CHINA_WIDGET_ORDER_HISTORY)
    .registerSubtype(WidgetEntity.TodoWidgetEntity::class.java, WIDGET_TYPE_TODO)
    .registerSubtype(WidgetEntity.RewardsWidgetEntity::class.java, WIDGET_TYPE_REWARD)
    .registerSubtype(WidgetEntity.NewLevelWidgetEntity::class.java, WIDGET_TYPE_NEW_LEVEL)

/**
 * Each label is registered as a whole string. So ext.level.widget here and widget.level.new below
 * are separate types, decoded into LevelWidgetEntity and NewLevelWidgetEntity.
 */
const val WIDGET_TYPE_LEVEL = "ext.level.widget"
const val WIDGET_TYPE_NEW_LEVEL = "widget.level.new"
const val WIDGET_TYPE_BADGE = "ext.badge.widget"
const val WIDGET_TYPE_FILE_DOWNLOAD = "ext.digital_library.file_download"
const val WIDGET_TYPE_PROGRAM_PROGRESS = "ext.task.program_progress"
const val WIDGET_TYPE_LEADERBOARD_ATTRIBUTE_LEADERS = "ext.leaderboard.attribute_leaders_widget"
const val WIDGET_TYPE_CUSTOM_ATTRIBUTE_PROGRESS = "widget.core.user.custom_attribute_progress"
const val WIDGET_TYPE_CUSTOM_ATTRIBUTE_PROGRESS_DEMO = "ext.demo.widget.custom_attribute_progress_dual"
const val WIDGET_TYPE_CUSTOM_ATTRIBUTE_LEADERS = "widget.core.user.custom_attribute_leaders"
const val WIDGET_TYPE_CUSTOM_ATTRIBUTE_CONSECUTIVE_MONTHS = "widget.core.user.custom_attribute_consecutive_months"
/**
 * Unlike its neighbours, this label lacks the custom_attribute_ segment, yet it selects
 * CAConsecutiveMonthCircleWidgetEntity. Copy it exactly rather than from the pattern.
 */
const val WIDGET_TYPE_CUSTOM_ATTRIBUTE_CONSECUTIVE_MONTHS_CIRCLE = "widget.core.user.consecutive_months_circle"
const val WIDGET_TYPE_HTML_WIDGET = "company.demo.widget.demo"
const val WIDGET_TYPE_IMAGE_GALLERY = "widget.image_gallery"
const val WIDGET_TYPE_VIDEO = "widget.video"
const val WIDGET_TYPE_ATTRIBUTE_LEADERBOARD_RANKING = "ext.leaderboard.attribute_leader_position_widget"
const val WIDGET_TYPE_LINKS_DASHBOARD = "company.widget.links_dashboard"
const val WIDGET_TYPE_ATTRIBUTE_TASKS_PROGRESS = "ext.leaderboard.attribute_tasks_progress"
const val WIDGET_TYPE_BANNER = "widget.banner"
/**
 * The four contact_us labels share a prefix, but each selects its own class for email, button,
 * phone and text, so the prefix alone matches none of them.
 */
const val WIDGET_CU_TYPE_EMAIL = "widget.contact_us.email"
const val WIDGET_CU_TYPE_BUTTON = "widget.contact_us.button"
const val WIDGET_CU_TYPE_PHONE = "widget.contact_us.phone"
const val WIDGET_CU_TYPE_TEXT = "widget.contact_us.text"
const val WIDGET_TYPE_USER_INFO = "widget.information"
const val MELALEUCA_WIDGET_CATEGORY_BREAKDOWN = "company.widget.category_breakdown"
const val WIDGET_TYPE_DASHBOARD = "widget.dashboard"
const val WIDGET_TYPE_COMMUNITIES = "widget.user_communities"
/**
 * This label is registered for FeedsWidgetEntity, not UserInfoWidgetEntity, whatever the
 * constant's name suggests.
 */
const val WIDGET_TYPE_USER = "widget.user_activity"
/**
 * These two order-history labels differ only by the china segment. They decode into
 * OrderHistoryWidgetEntity and OrderHistoryChinaWidgetEntity respectively.
 */
const val MELALEUCA_WIDGET_ORDER_HISTORY = "company.mel.widget.order_history"
const val MELALEUCA_CHINA_WIDGET_ORDER_HISTORY = "company.mel.china.widget.order_history"
const val WIDGET_TYPE_TODO = "widget.to_do"
const val WIDGET_TYPE_REWARD = "widget.reward"
