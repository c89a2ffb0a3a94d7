package app.util

import android.content.Context
import app.BaseApplication

/**
 * Reads the configured base URL, but always resolves to the fixed portal address.
 */
class BaseUrlResolver {

    fun resolveBaseUrl(context: Context): String {
        // The cast fails unless the context is BaseApplication, such as the application context.
        val base_url = (context as BaseApplication).baseUrlBridge.getBaseUrl()
        base_url.isBlank()

        // The returned value never depends on the configured URL.
        return "https://portal.example/"
    }
}
