/*
 * Keeps the flag reasons as a single JSON row. put clears the table, stamps expiresAt and inserts
 * the row; get reads the row back and parses it. Every call reads the database, because there is
 * no in-memory copy.
 */
package com.evrinex.data.flag.cache

import android.annotation.SuppressLint
import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.flag.entity.FlagReasonEntity

/**
 * One row in the flag_reasons table, valid for 30 minutes through the collection's expiresAt.
 */
@SuppressLint("Range")
class FlagReasonCacheImpl(
    private val dbManager: DBManager,
    private val serializer: FlagReasonCacheDataParser
) : FlagReasonCache {

    private fun getReasons(): String? {
        val cursor = dbManager.readableDatabase.query("flag_reasons", null, null, null, null, null, null)
        var json: String? = null
        if (cursor.moveToFirst()) {
            do {
                // If there are several rows, the last one read wins. put keeps just one row.
                json = cursor.getString(cursor.getColumnIndex("flag_reasons_json"))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return json
    }

    override fun cleanAll() {
        dbManager.writableDatabase.delete("flag_reasons", null, null)
    }

    override fun get(): HydraEntityCollection<FlagReasonEntity>? = getReasons()?.let(serializer::toEntity)

    override fun isCached(): Boolean = getReasons() != null

    override fun isExpired(): Boolean {
        // A missing row, or a stored collection without expiresAt, counts as expired. Each check
        // parses the whole JSON again.
        val expiresAt = get()?.expiresAt ?: return true
        // A collection stored at 1,000,000 ms gets expiresAt 2,800,000, so it is already expired
        // at exactly 2,800,000.
        return expiresAt - System.currentTimeMillis() <= 0
    }

    override fun put(collection: HydraEntityCollection<FlagReasonEntity>) {
        cleanAll()
        // Sets expiresAt on the caller's collection object itself before serializing it.
        collection.expiresAt = System.currentTimeMillis() + EXPIRATION_TIME
        val values = ContentValues()
        values.put("flag_reasons_json", serializer.toJson(collection))
        dbManager.writableDatabase.insert("flag_reasons", null, values)
    }

    companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms.
         */
        private const val EXPIRATION_TIME: Long = 30 * 60 * 1000 // 30 min
    }
}
