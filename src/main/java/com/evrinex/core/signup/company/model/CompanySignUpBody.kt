/*
 * Optional password and name fields passed to CompanySignUpByInvitation, each null unless set.
 */
package com.evrinex.core.signup.company.model

data class CompanySignUpBody(
    val password: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
)
