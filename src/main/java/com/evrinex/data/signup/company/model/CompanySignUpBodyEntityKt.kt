/*
 * Maps the core sign-up body to the entity. The one password fills both password fields, and the
 * rules flag is always set to true.
 */
@file:JvmName("CompanySignUpBodyEntityKt")

package com.evrinex.data.signup.company.model

import com.evrinex.core.signup.company.model.CompanySignUpBody

fun CompanySignUpBody.toEntity() = CompanySignUpBodyEntity(
    password_first = password,
    password_second = password,
    first_name = firstName,
    last_name = lastName,
    is_rules_agreed = true
)
