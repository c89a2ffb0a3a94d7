package com.evrinex.data.common.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's SQLite store. Each cache keeps its entity as one JSON text per row; the tables are the
 * ones the caches and DBCleaner name.
 */
class DBManager(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        TABLES.forEach { (table, columns) ->
            db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${columns.joinToString { "$it TEXT" }})")
        }
    }

    /**
     * Everything here is a cache of server data, so an upgrade starts from empty tables.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    companion object {
        private const val DATABASE_NAME = "evrinex.db"
        private const val DATABASE_VERSION = 1

        /** Table name to its data columns. */
        private val TABLES = linkedMapOf(
            "user_data" to listOf("user_json"),
            "my_profile_data" to listOf("my_profile_user_json"),
            "badges" to listOf("badges_user_id", "badges_json"),
            "user_task_data" to listOf("user_task_id", "user_task_json"),
            "navigation_items_table" to listOf("navigation_items_json"),
            "translates" to listOf("lang_code", "translates_json"),
            "notification_config" to listOf("notification_config_json"),
            "configuration" to listOf("configuration_json"),
            "tags" to listOf("tags_json"),
            "task_programs" to listOf("task_programs_json"),
            "flag_reasons" to listOf("flag_reasons_json"),
            "my_communities_data" to listOf("my_communities_json"),
            "social_identities" to listOf("social_identities_json"),
            "data_attributes" to listOf("data_attributes_json"),
            "badge_widgets" to listOf("badge_widgets_json"),
            "notification_center_types" to listOf("notification_center_types_json"),
            "metrics_table" to listOf("metrics_json"),
            "contact_us" to listOf("contact_us_json"),
        )
    }
}
