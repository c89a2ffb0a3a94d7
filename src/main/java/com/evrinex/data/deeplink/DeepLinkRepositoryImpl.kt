/*
 * Resolves a deep link by stripping the base URL, requesting the remaining path, and returning an
 * absolute Location target when the server redirects; any other answer yields null.
 */
package com.evrinex.data.deeplink

import com.evrinex.core.deeplink.DeepLinkingRepository
import com.evrinex.data.DeeplinkService
import retrofit2.Response

class DeepLinkRepositoryImpl(
    private val deeplinkService: DeeplinkService,
    private val baseUrl: String,
) : DeepLinkingRepository {
    override suspend fun resolveDeeplink(deeplink: String): String? {
        val resolvedUrl: String = deeplink.replace(baseUrl, "")

        val response: Response<*> = deeplinkService.resolveRedirect(resolvedUrl)

        return if (response.raw().isRedirect) {
            val location = response.headers()["Location"]
            if (location?.startsWith(baseUrl) == true) {
                location
            } else {
                // A relative Location is joined after dropping the base URL's final character, so
                // base "X/" with location "/p" gives "X/p".
                baseUrl.substring(0, baseUrl.length - 1) + location
            }
        } else {
            null
        }
    }
}
