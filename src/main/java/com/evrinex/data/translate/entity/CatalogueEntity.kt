package com.evrinex.data.translate.entity

import com.evrinex.core.translate.model.Catalogue

/**
 * The translation catalogue of one locale. translationVersion is not sent by the server: the
 * cache stamps it with the configuration's translation_version when storing.
 */
data class CatalogueEntity(
    val locale: String?,
    val domains: List<DomainEntity>?,
    var translationVersion: Long? = null
)

fun transform(entity: CatalogueEntity): Catalogue {
    return Catalogue(entity.locale, entity.domains?.transform())
}
