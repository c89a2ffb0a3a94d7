/*
 * Holds the raw config fields and builds the core ConfigData model from them, renaming each field
 * and calling toModel on the nested assets, parameters, compliance and company entities.
 */
package com.evrinex.data.config.entity

import com.evrinex.core.config.model.ConfigData
import com.evrinex.core.config.model.HomepageType
import com.evrinex.data.multitenancy.entity.CompanyEntity

class ConfigDataEntity(
    val server_version: String?,
    val translation_version: Long,
    var mobile_navigation_version: String?,
    val companyId: String,
    val locales: List<String>,
    val default_locale: String,
    val assets: AssetsEntity,
    val parameters: ParametersEntity,
    val extensions: List<String>,
    val compliance: ComplianceEntity?,
    val company: CompanyEntity?,
    val homepage_type: String?
) {
    /**
     * A null compliance or company stays null in the model. homepage_type maps "tasks" to TASKS
     * and "channels" to CHANNELS, and any other value, including null, falls back to TASKS, so
     * "feed" also yields TASKS.
     */
    fun toModel() = ConfigData(
        serverVersion = server_version,
        translationVersion = translation_version,
        navigationVersion = mobile_navigation_version,
        companyId = companyId,
        locales = locales,
        defaultLocale = default_locale,
        assets = assets.toModel(),
        parameters = parameters.toModel(),
        extensions = extensions,
        compliance = compliance?.toModel(),
        company = company?.toModel(),
        homepageType = when(homepage_type){
            "tasks" -> HomepageType.TASKS
            "channels" -> HomepageType.CHANNELS
            else -> HomepageType.TASKS
        }
    )
}
