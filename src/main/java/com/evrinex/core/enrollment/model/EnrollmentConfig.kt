package com.evrinex.core.enrollment.model

/**
 * Choices for an enrollment invite: regions (culture names) and customer types, each key to label.
 */
data class EnrollmentConfig(
    val cultureNames: HashMap<String, String>?,
    val customerTypes: HashMap<String, String>?,
    val defaultCultureName: String?,
    val defaultCustomerType: String?,
    val lastNameOptional: Boolean?
)
