/*
 * Stores each user task as a JSON row in the user_task_data table, keyed by user_task_id, through
 * DBManager. put stamps expiresAt ten minutes ahead and then serializes and inserts. get returns
 * the last matching row, parsed. Because the per-id isExpired always returns true, put deletes any
 * existing rows for an id before each insert.
 */
package com.evrinex.data.task.cache

import android.annotation.SuppressLint
import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.task.entity.UserTaskEntity

/**
 * getColumnIndex can return -1 for a missing column; the lint check for that is silenced for the
 * whole class.
 */
@SuppressLint("Range")
class UserTaskCacheImpl(private val dbManager: DBManager, private val serializer: UserTaskCacheDataParser) :
    UserTaskCache {

    override fun get(userTaskId: Long): UserTaskEntity? {
        val json = getUserTask(userTaskId) ?: return null
        return serializer.toEntity(json)
    }

    override fun put(entity: UserTaskEntity, userTaskId: Long) {
        if (isCached(userTaskId) && isExpired(userTaskId)) {
            clear(userTaskId)
        }
        // The caller's entity is changed in place: saved at time t ms, expiresAt becomes t +
        // 600000.
        entity.expiresAt = System.currentTimeMillis() + EXPIRATION_TIME
        // If serializing yields null nothing is written, even though any old row was already
        // deleted above.
        val json = serializer.toJson(entity) ?: return

        putUserTask(json, userTaskId)
    }

    override fun clear(userTaskId: Long) {
        dbManager.writableDatabase?.delete("user_task_data", "user_task_id = \"$userTaskId\"", null)
    }

    override fun isCached(): Boolean {
        return false
    }

    override fun isCached(userTaskId: Long): Boolean {
        val cursor = dbManager.readableDatabase?.query(
            "user_task_data",
            null,
            "user_task_id = \"$userTaskId\"",
            null,
            null,
            null,
            null
        )

        // A null database or cursor counts as zero rows, so the id reads as not cached.
        val count = cursor?.count ?: 0
        cursor?.close()

        return count > 0
    }

    override fun isExpired(): Boolean {
        return true
    }

    override fun isExpired(userTaskId: Long): Boolean {
        return true
    }

    override fun cleanAll() {
        dbManager.writableDatabase?.delete("user_task_data", null, null)
    }

    private fun getUserTask(userTaskId: Long): String? {
        val cursor = dbManager.readableDatabase?.query(
            "user_task_data",
            null,
            "user_task_id = \"$userTaskId\"",
            null,
            null,
            null,
            null
        )
        var json: String? = null
        if (cursor != null && cursor.moveToFirst()) {
            // Each pass overwrites json, so when an id has several rows the last one in cursor
            // order wins.
            do {
                json = cursor.getString(cursor.getColumnIndex("user_task_json"))
            } while (cursor.moveToNext())
        }
        cursor?.close()

        return json
    }

    private fun putUserTask(json: String, userTaskId: Long) {
        val db = dbManager.writableDatabase
        val cv = ContentValues()
        cv.put("user_task_json", json)
        cv.put("user_task_id", userTaskId)
        db.insert("user_task_data", null, cv)
    }

    companion object {
        private const val EXPIRATION_TIME: Long = 10 * 60 * 1000 // 10 min
    }
}
