/*
 * Caches translation catalogues per language in two layers: an in-memory map in front of the
 * "translates" table, whose rows pair a lowercased language code with the catalogue as JSON. get
 * checks the map, then loads and deserializes the stored JSON and remembers it. put replaces both
 * layers after stamping the entity with the configuration's translation version, which isExpired
 * later compares against the current configuration.
 */
package com.evrinex.data.translate.cache

import android.content.ContentValues

import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.common.serializer.Serializer
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.translate.entity.CatalogueEntity

import java.util.HashMap

class CatalogueCacheImpl(
        private val dbManager: DBManager,
        private val serializer: Serializer,
        private val configurationCache: ConfigurationCache) :
        CatalogueCache {

    /**
     * Keyed by the code exactly as callers pass it, while the table stores it lowercased; a null
     * value here counts as a miss in get.
     */
    private val cacheMap = HashMap<String, CatalogueEntity?>()

    private fun getCatalogue(langCode: String): String? {
        val writable = this.dbManager.writableDatabase
        val cursor = writable?.query("translates", null, "lang_code = ?", arrayOf(langCode.lowercase()), null, null, null)
        var jsonFileString: String? = null
        // If several rows match, the loop keeps the JSON of the last one read; with no rows or no
        // database the result is null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                jsonFileString = cursor.getString(cursor.getColumnIndex("translates_json"))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return jsonFileString
    }

    private fun putCatalogue(entityAsJson: String, langCode: String) {
        val writable = this.dbManager.writableDatabase
        val data = ContentValues()
        data.put("lang_code", langCode.lowercase())
        data.put("translates_json", entityAsJson)
        writable?.insert("translates", null, data)

    }

    override fun clean(langCode: String) {
        this.cacheMap.remove(langCode)
        val writable = this.dbManager.writableDatabase
        writable?.delete("translates", "lang_code = ?", arrayOf(langCode.lowercase()))
    }

    override fun cleanAll() {
        this.cacheMap.clear()
        val writable = this.dbManager.writableDatabase
        writable?.delete("translates", null, null)
    }

    override fun get(langCode: String): CatalogueEntity? {
        val cached = this.cacheMap[langCode]
        if (cached != null) {
            return cached
        }

        val entity = getCatalogue(langCode)
        if (entity != null) {
            val catalogueEntity = this.serializer.deserialize(entity, CatalogueEntity::class.java)
            this.cacheMap[langCode] = catalogueEntity
            return catalogueEntity
        }
        return null
    }

    override fun isCached(): Boolean = false

    override fun isExpired(): Boolean = false

    override fun put(catalogueEntity: CatalogueEntity, langCode: String) {
        // Clearing first leaves at most one row for this code once put writes it, and drops any
        // stale in-memory entry.
        clean(langCode)
        // Null when no configuration is cached, which makes isExpired report this catalogue as
        // expired.
        catalogueEntity.translationVersion = configurationCache.get()?.config?.translation_version

        val entityAsJson = this.serializer.serialize(catalogueEntity, CatalogueEntity::class.java)
        this.cacheMap[langCode] = catalogueEntity
        // When serialization yields null the entity is kept only in memory, not in the table.
        if (entityAsJson != null) {
            putCatalogue(entityAsJson, langCode)
        }
    }

    override fun isCached(langCode: String): Boolean {
        return get(langCode) != null
    }

    override fun isExpired(langCode: String): Boolean {
        val configurationEntity = configurationCache.get()
        if (configurationEntity != null) {
            val catalogueEntity = get(langCode)
            if (catalogueEntity != null) {
                val configurationTranslationVersion = configurationEntity.config.translation_version
                val catalogueTranslationVersion = catalogueEntity.translationVersion
                // Example: configuration version 3 against stored version 2 gives true, equal
                // versions give false; a missing configuration or catalogue also ends in true
                // below.
                return catalogueTranslationVersion == null || configurationTranslationVersion != catalogueTranslationVersion
            }
        }
        return true
    }

}
