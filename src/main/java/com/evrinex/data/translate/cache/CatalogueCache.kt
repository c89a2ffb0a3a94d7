/*
 * Declares per-language storage for translation catalogues: put stores one under its language code
 * and get reads it back. Each of isCached and isExpired has a form for the cache as a whole and a
 * form for a single language.
 */
package com.evrinex.data.translate.cache

import com.evrinex.data.translate.entity.CatalogueEntity

/**
 * Translation catalogues per language, kept in the translates table.
 */
interface CatalogueCache {
    fun clean(langCode: String)

    fun cleanAll()

    fun get(langCode: String): CatalogueEntity?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(catalogueEntity: CatalogueEntity, langCode: String)

    fun isCached(langCode: String): Boolean

    fun isExpired(langCode: String): Boolean
}
