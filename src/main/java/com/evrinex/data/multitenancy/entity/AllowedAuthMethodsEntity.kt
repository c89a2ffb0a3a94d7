/*
 * Turns an auth method's type string and URL into the model.
 */
package com.evrinex.data.multitenancy.entity

import com.evrinex.core.multitenancy.model.AllowedAuthMethod
import com.evrinex.core.multitenancy.model.AuthType

data class AllowedAuthMethodsEntity(
    val type: String,
    val url: String,
) {
    /**
     * The match is exact: only "saml" gives SAML, while "SAML" or any other value becomes LOGIN.
     */
    fun toModel(): AllowedAuthMethod = AllowedAuthMethod(
        type = if (type == "saml") AuthType.SAML else AuthType.LOGIN, url = url
    )
}
