/*
 * Turns a URL into a string by calling the repository's resolveDeeplink on the IO dispatcher and
 * returning its result unchanged.
 */
package com.evrinex.core.deeplink

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveDeeplinkRedirect(private val deeplinkService: DeepLinkingRepository) {

    suspend operator fun invoke(url: String): String =
        withContext(Dispatchers.IO) {
            deeplinkService.resolveDeeplink(url)
        }
}
