/*
 * Holds the invitation settings for a market, with two string-to-string maps and defaults for
 * each, mapped to the core EnrollmentConfig.
 */
package com.evrinex.data.enrollment.entity

import com.evrinex.core.enrollment.model.EnrollmentConfig

/**
 * The market settings for invitations: languages (culture names) and customer types offered.
 */
data class EnrollmentConfigEntity(
    val culture_names: HashMap<String, String>? = null,
    val customer_types: HashMap<String, String>? = null,
    val default_culture_name: String? = null,
    val default_customer_type: String? = null,
    val last_name_optional: Boolean? = null
) {
    /**
     * Unlike most entities here, no defaults are applied: the maps, default names and
     * lastNameOptional all stay nullable in the model.
     */
    fun toModel() = EnrollmentConfig(
        cultureNames = culture_names,
        customerTypes = customer_types,
        defaultCultureName = default_culture_name,
        defaultCustomerType = default_customer_type,
        lastNameOptional = last_name_optional
    )
}
