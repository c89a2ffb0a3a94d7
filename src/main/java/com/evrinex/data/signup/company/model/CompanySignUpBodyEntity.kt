/*
 * Carries the company sign-up fields, each nullable and null by default.
 */
package com.evrinex.data.signup.company.model

data class CompanySignUpBodyEntity(
    var password_first: String? = null,
    var password_second: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var is_rules_agreed: Boolean? = null
)
