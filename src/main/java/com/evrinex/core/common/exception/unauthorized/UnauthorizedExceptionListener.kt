package com.evrinex.core.common.exception.unauthorized

/**
 * Told when the server refuses the session (HTTP 401) and it could not be refreshed.
 */
interface UnauthorizedExceptionListener {
    fun onUnauthorizedException()
}
