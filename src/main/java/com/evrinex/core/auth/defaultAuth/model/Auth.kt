/*
 * Holds the fields of a sign-in request: only the refresh token and grant type are required, and
 * the secondary constructors fill in the optional fields for common combinations.
 */
package com.evrinex.core.auth.defaultAuth.model

data class Auth(
    var refreshToken: String,
    var grantType: String,
    var authCode: String? = null,
    var code: String? = null,
    var accessToken: String? = null,
    var userName: String? = null,
    var password: String? = null
) {
    /**
     * Leaves every optional field null.
     */
    constructor(refreshToken: String, grantType: String) : this(
        refreshToken,
        grantType,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Sets the user name and password, while both code fields and the access token stay null.
     */
    constructor(
        refreshToken: String,
        grantType: String,
        username: String,
        password: String
    ) : this(
        refreshToken,
        grantType,
        null,
        null,
        null,
        username,
        password
    )

    /**
     * Supplies an empty refresh token because that field cannot be null.
     */
    constructor(
        grantType: String,
        username: String,
        password: String
    ) : this(
        "",
        grantType,
        null,
        null,
        null,
        username,
        password
    )
}
