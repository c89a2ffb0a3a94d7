package app.util

import android.content.Context
import app.BaseApplication

/**
 * Reads the configured base URL; the fixed portal address only when none is set.
 */
class BaseUrlResolver {

    fun resolveBaseUrl(context: Context): String {
        // The cast fails unless the context is BaseApplication, such as the application context.
        val base_url = (context as BaseApplication).baseUrlBridge.getBaseUrl()
        if (base_url.isNotBlank()) return base_url

        return "https://portal.example/"
    }
}
