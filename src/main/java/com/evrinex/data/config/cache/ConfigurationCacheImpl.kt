package com.evrinex.data.config.cache

import android.annotation.SuppressLint
import android.content.ContentValues
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.config.entity.ConfigurationEntity

/**
 * One row in the configuration table, with an in-memory copy in front of it, as RWUserCacheImpl
 * keeps the user. The configuration is replaced on every load, so it never expires by time.
 */
@SuppressLint("Range")
class ConfigurationCacheImpl(
    private val dbManager: DBManager,
    private val serializer: ConfigCacheDataParser
) : ConfigurationCache {

    private var cacheReference: ConfigurationEntity? = null

    private fun getConfiguration(): String? {
        val cursor = dbManager.readableDatabase.query("configuration", null, null, null, null, null, null)
        var json: String? = null
        // If several rows exist, the last one read wins; put() keeps a single row.
        if (cursor.moveToFirst()) {
            do {
                json = cursor.getString(cursor.getColumnIndex("configuration_json"))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return json
    }

    override fun cleanAll() {
        cacheReference = null
        dbManager.writableDatabase.delete("configuration", null, null)
    }

    override fun get(): ConfigurationEntity? {
        cacheReference?.let { return it }
        val json = getConfiguration() ?: return null
        cacheReference = serializer.toEntity(json)
        return cacheReference
    }

    override fun isCached(): Boolean = get() != null

    override fun isExpired(): Boolean = !isCached()

    override fun put(configurationEntity: ConfigurationEntity) {
        cleanAll()
        cacheReference = configurationEntity
        val json = serializer.toJson(configurationEntity) ?: return
        val values = ContentValues()
        values.put("configuration_json", json)
        dbManager.writableDatabase.insert("configuration", null, values)
    }
}
