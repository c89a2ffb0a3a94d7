/*
 * Groups app configuration: versions, company id, supported and default locales, assets,
 * parameters, extensions, and an optional compliance, company and homepage type.
 */
package com.evrinex.core.config.model

import com.evrinex.core.multitenancy.model.Company

data class ConfigData(
    val serverVersion: String?,
    val translationVersion: Long,
    val navigationVersion: String?,
    val companyId: String,
    val locales: List<String>,
    val defaultLocale: String,
    val assets: Assets,
    val parameters: Parameters,
    val extensions: List<String>,
    val compliance: Compliance?,
    val company: Company?,
    val homepageType: HomepageType?
)
