/*
 * Converts company data with nullable fields into the Company model, and converts each allowed
 * auth method along the way.
 */
package com.evrinex.data.multitenancy.entity

import com.evrinex.core.multitenancy.model.Company

data class CompanyEntity(
    val id: String?,
    private val icon: String?,
    private val is_current: Boolean?,
    private val title: String?,
    private val allowed_auth_methods: List<AllowedAuthMethodsEntity>? = null,
) {
    /**
     * A null is_current means not current, while a null method list stays null rather than
     * becoming empty.
     */
    fun toModel(): Company = Company(
        id = id,
        icon = icon,
        isCurrent = is_current ?: false,
        title = title,
        allowedAuthMethods = allowed_auth_methods?.map { it.toModel() }
    )
}
