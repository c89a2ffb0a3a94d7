/*
 * Stores navigation collections as JSON rows in one SQLite table and reads back the last row,
 * using the parser for both directions. Rows are only appended, so the table grows until cleanAll
 * deletes every row, and isExpired always reports false.
 */
package com.evrinex.data.navigation.cache

import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.navigation.NavigationEntity

internal class NavigationCacheImpl(private val dbManager: DBManager, private val serializer: NavigationCacheDataParser) :
    NavigationCache {

    /**
     * Any stored row counts as cached, even one that later fails to parse.
     */
    override fun isCached() = dbManager
            .readableDatabase
            .query("navigation_items_table", null, null, null, null, null, null).let { cursor ->
                cursor.count.let { size ->
                    cursor.close()

                    size > 0
                }
            }

    override fun get() = getNavigationItems()?.let(serializer::toEntity)

    override fun put(items: HydraEntityCollection<NavigationEntity>) {
        serializer.toJson(items)?.let { putNavigationItems(it) }
    }

    override fun isExpired() = false

    private fun getNavigationItems() = dbManager
        .readableDatabase
        .query("navigation_items_table", null, null, null, null, null, null)
        .let { cursor ->

            var json: String? = null

            // The last row holds the most recent items
            if (cursor.moveToFirst()) {
                do {
                    // Each pass overwrites json, so after the loop it holds the last row's value,
                    // or null when the table is empty.
                    json = cursor.getString(cursor.getColumnIndex("navigation_items_json"))
                } while (cursor.moveToNext())
            }

            cursor.close()

            json
    }

    private fun putNavigationItems(item: String) {
        val db = dbManager.writableDatabase

        val values = ContentValues()
        values.put("navigation_items_json", item)

        // Inserts a new row rather than replacing the old one, which is why getNavigationItems
        // walks to the last row.
        db?.insert("navigation_items_table", null, values)
    }

    override fun cleanAll() {
        dbManager.writableDatabase?.delete("navigation_items_table", null, null)
    }
}
