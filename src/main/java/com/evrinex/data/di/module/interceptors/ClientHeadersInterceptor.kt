/*
 * Adds client identification headers to every request: a fixed platform value, the app version and
 * device identifier when set, and a User-Agent from the http.agent property or "Android".
 */
package com.evrinex.data.di.module.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class ClientHeadersInterceptor : Interceptor {

    var clientAppVersion: String? = null

    var androidId: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .apply {
                val defaultUserAgent = "Android"
                addHeader("Evrinex-Data-Client-Device-Platform", "Android")
                clientAppVersion?.let { addHeader("Evrinex-Data-Client-App-Version", it) }
                androidId?.let { addHeader("Evrinex-Data-Client-Device-Token", it) }
                // An exception while adding the User-Agent, such as a header value OkHttp rejects,
                // is swallowed so the request still goes out.
                runCatching {
                    addHeader("User-Agent", System.getProperty("http.agent") ?: defaultUserAgent)
                }
            }
            .build()
        return chain.proceed(request)
    }
}
