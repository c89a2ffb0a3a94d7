/*
 * Keeps one PreferencesEntity as JSON in the notification_config table, with a thirty-minute
 * lifetime. put clears existing rows, stamps expiresAt and inserts the serialized entity, and get
 * reads the JSON back and parses it. isExpired compares the stored expiresAt with the clock and
 * deletes all rows once that time has passed. isCached only checks that the table has any row.
 */
package com.evrinex.data.settings.cache

import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.settings.entity.PreferencesEntity

class NotificationConfigCacheImpl(
    private val dbManager: DBManager,
    private val serializer: NotificationCacheDataParser
) : NotificationConfigCache {

    /**
     * Walks every row and keeps the JSON of the last one read, so if several rows exist the final
     * row wins. An empty table gives null.
     */
    private fun getPreferences(): String? {
        val db = dbManager.readableDatabase
        val queryPreferences =
            db.query(
                "notification_config", null, null, null, null, null,
                null
            )
        var notificationConfigJson: String? = null
        if (queryPreferences.moveToFirst()) {
            do {
                notificationConfigJson = queryPreferences.getString(
                    queryPreferences
                        .getColumnIndex("notification_config_json")
                )
            } while (queryPreferences.moveToNext())
        }
        queryPreferences.close()
        return notificationConfigJson
    }

    private fun savePreferences(preferences: String) {
        val db =
            dbManager.writableDatabase
        val cv = ContentValues()
        cv.put("notification_config_json", preferences)
        db.insert("notification_config", null, cv)
    }

    override fun cleanAll() {
        val db = dbManager.writableDatabase
        db.delete("notification_config", null, null)
    }

    override fun get(): PreferencesEntity? {
        val notificationConfig = getPreferences() ?: return null
        return serializer.toEntity(notificationConfig)
    }

    override fun isCached(): Boolean {
        val db = dbManager.readableDatabase
        val cursor = db.query(
            "notification_config",
            null,
            null,
            null,
            null,
            null,
            null
        )
        val count = cursor.count
        cursor.close()
        return count > 0
    }

    override fun isExpired(): Boolean {
        var isExpired = true
        if (isCached()) {
            // A missing row, or JSON that parses to null, counts as expired without clearing the
            // table.
            val notificationConfig = serializer.toEntity(getPreferences() ?: return true) ?: return true
            val currentTime = System.currentTimeMillis()
            // If current time is greater than expire time.
            isExpired =
                notificationConfig.expiresAt - currentTime <= 0
            // Clear all rows from db if expired.
            if (isExpired) cleanAll()
        }
        return isExpired
    }

    override fun put(preferences: PreferencesEntity) {
        // Only 1 row allowed.
        if (isCached()) cleanAll()

        // This is 30 * 60 * 1000 = 1,800,000 ms, so a put at time T expires at T + 1,800,000. It
        // mutates the caller's entity, so the caller sees the new expiresAt.
        preferences.expiresAt = System.currentTimeMillis() + (30 * 60 * 1000)
        // If serialization yields null, nothing is written, even though the old row was already
        // cleared.
        val jsonString = serializer.toJson(preferences) ?: return
        savePreferences(jsonString)
    }

}
