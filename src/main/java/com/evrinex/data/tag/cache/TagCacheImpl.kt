/*
 * Keeps the tag collection as a single JSON row in the tags table. put empties the table, stamps
 * expiresAt into the collection and inserts its JSON. Each read method queries the table again,
 * and get and isExpired decode the JSON through TagCacheDataParser.
 */
package com.evrinex.data.tag.cache

import android.annotation.SuppressLint
import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.tag.entity.TagEntity

/**
 * One row in the tags table; the collection's expiresAt, stored inside its JSON as BadgesCacheImpl
 * does, keeps it valid for 10 minutes.
 */
@SuppressLint("Range")
class TagCacheImpl(
    private val dbManager: DBManager,
    private val serializer: TagCacheDataParser
) : TagCache {

    private fun getTags(): String? {
        val cursor = dbManager.readableDatabase.query("tags", null, null, null, null, null, null)
        var json: String? = null
        if (cursor.moveToFirst()) {
            do {
                json = cursor.getString(cursor.getColumnIndex("tags_json"))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return json
    }

    override fun cleanAll() {
        dbManager.writableDatabase.delete("tags", null, null)
    }

    override fun get(): HydraEntityCollection<TagEntity>? = getTags()?.let(serializer::toEntity)

    override fun isCached(): Boolean = getTags() != null

    override fun isExpired(): Boolean {
        // No row or no stamp means expired. Expiry is reached when the remaining time is zero or
        // less, which is 600,000 ms after put.
        val expiresAt = get()?.expiresAt ?: return true
        return expiresAt - System.currentTimeMillis() <= 0
    }

    override fun put(collection: HydraEntityCollection<TagEntity>) {
        cleanAll()
        // The stamp is written onto the caller's collection before serializing. If toJson returns
        // null, the table is left empty.
        collection.expiresAt = System.currentTimeMillis() + EXPIRATION_TIME
        val json = serializer.toJson(collection) ?: return
        val values = ContentValues()
        values.put("tags_json", json)
        dbManager.writableDatabase.insert("tags", null, values)
    }

    companion object {
        private const val EXPIRATION_TIME: Long = 10 * 60 * 1000 // 10 min
    }
}
