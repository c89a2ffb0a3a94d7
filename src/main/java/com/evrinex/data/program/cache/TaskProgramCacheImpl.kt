/*
 * Stores the task program collection as a single JSON row in the task_programs table. Freshness
 * comes from an expiresAt stamp inside that JSON. Every read method queries the row again, and get
 * and isExpired also decode it.
 */
package com.evrinex.data.program.cache

import android.annotation.SuppressLint
import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.program.entity.TaskProgramEntity

/**
 * One row in the task_programs table, valid for 10 minutes through the collection's expiresAt.
 */
@SuppressLint("Range")
class TaskProgramCacheImpl(
    private val dbManager: DBManager,
    private val serializer: TaskProgramCacheDataParser
) : TaskProgramCache {

    private fun getPrograms(): String? {
        val cursor = dbManager.readableDatabase.query("task_programs", null, null, null, null, null, null)
        var json: String? = null
        // Keeps the JSON of the last row. put deletes before it inserts, so normally only one row
        // exists.
        if (cursor.moveToFirst()) {
            do {
                json = cursor.getString(cursor.getColumnIndex("task_programs_json"))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return json
    }

    override fun cleanAll() {
        dbManager.writableDatabase.delete("task_programs", null, null)
    }

    override fun get(): HydraEntityCollection<TaskProgramEntity>? = getPrograms()?.let(serializer::toEntity)

    override fun isCached(): Boolean = getPrograms() != null

    override fun isExpired(): Boolean {
        // A missing row or a missing stamp counts as expired. For example, a put at 1,000,000 ms
        // gives expiresAt 1,600,000; at 1,600,000 the difference is 0, so the data is expired.
        val expiresAt = get()?.expiresAt ?: return true
        return expiresAt - System.currentTimeMillis() <= 0
    }

    override fun put(collection: HydraEntityCollection<TaskProgramEntity>) {
        cleanAll()
        // This also changes the caller's collection. If toJson gives null, the table stays empty
        // because cleanAll has already run.
        collection.expiresAt = System.currentTimeMillis() + EXPIRATION_TIME
        val json = serializer.toJson(collection) ?: return
        val values = ContentValues()
        values.put("task_programs_json", json)
        dbManager.writableDatabase.insert("task_programs", null, values)
    }

    companion object {
        private const val EXPIRATION_TIME: Long = 10 * 60 * 1000 // 10 min
    }
}
