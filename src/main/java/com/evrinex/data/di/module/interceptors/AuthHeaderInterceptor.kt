/*
 * Puts the stored access token on each request as a bearer header and, on a 401 with a non-blank
 * refresh token, refreshes through the sign-in use case and retries once. The first thread to see
 * a 401 refreshes while a condition variable is closed; other threads wait on it up to the write
 * timeout, then resend with the newly stored token. A failed refresh clears cached user data and
 * notifies the unauthorized listener.
 */
package com.evrinex.data.di.module.interceptors

import android.os.ConditionVariable
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.common.exception.unauthorized.UnauthorizedExceptionListener
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.atomic.AtomicBoolean

class AuthHeaderInterceptor(
    private val userDataManager: UserDataManager,
    private val defaultSignIn: DefaultSignIn
) : Interceptor {
    private val isRefreshing = AtomicBoolean(false)
    var unauthorizedExceptionListener: UnauthorizedExceptionListener? = null
    /**
     * Open means no refresh is running; it is closed for the duration of one refresh so other
     * callers block.
     */
    private val lock = ConditionVariable(true)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(mutateRequest(chain.request())).let { response ->
            if (response.code == 401) {
                // With a missing or blank refresh token the original 401 response is returned
                // unchanged.
                getRefreshToken()?.takeIf { it.isNotBlank() }
                    ?.let { refreshToken(response, chain, chain.writeTimeoutMillis().toLong()) }
                    ?: response
            } else {
                response
            }
        }
    }

    private fun refreshToken(
        resp: Response,
        chain: Interceptor.Chain,
        msTimeout: Long
    ): Response {
        var finalResponse = resp
        // Only the caller that flips isRefreshing from false to true closes the lock and
        // refreshes; synchronized makes the flag change and the close one step.
        if (synchronized(lock) { isRefreshing.compareAndSet(false, true).also { if (it) lock.close() } }) {
            try {
                runBlocking {
                    // When the refresh fails, the original 401 is kept, and it is not closed on
                    // that path.
                    finalResponse = makeRefreshTokenRequest(resp)?.let {
                        chain.proceed(it)
                    } ?: run {
                        finalResponse
                    }
                }
            } finally {
                // Reopened even if the refresh throws, so waiting threads are released and a later
                // 401 can refresh again.
                lock.open()
                isRefreshing.set(false)
            }
        } else {
            // If the wait times out, the original 401 is returned unchanged.
            if (lock.block(msTimeout)) {
                resp.close()
                finalResponse = chain.proceed(mutateRequest(resp.request))
            }
        }
        return finalResponse
    }

    private fun mutateRequest(request: Request): Request {
        val newRequestBuilder: Request.Builder = request.newBuilder()
        getAuthToken()?.takeIf { it.isNotBlank() }?.let {
            addAuthToken(newRequestBuilder, it)
        }
        return newRequestBuilder.method(request.method, request.body).build()
    }

    private suspend fun makeRefreshTokenRequest(response: Response): Request? {
        val auth = Auth(
            refreshToken = getRefreshToken().orEmpty(),
            grantType = "refresh_token"
        )
        val requestResult = defaultSignIn.execute(auth)
        return if (requestResult is ExecutionResult.Success) {
            response.close()
            mutateRequest(response.request)
        } else {
            userDataManager.clearCache()
            unauthorizedExceptionListener?.onUnauthorizedException()
            null
        }
    }

    private fun getAuthToken(): String? = userDataManager.getCurrentUser()?.accessToken

    private fun getRefreshToken(): String? = userDataManager.getCurrentUser()?.refreshToken

    private fun addAuthToken(request: Request.Builder, token: String) {
        request.removeHeader("Authorization")
        request.addHeader("Authorization", "Bearer $token")
    }
}
