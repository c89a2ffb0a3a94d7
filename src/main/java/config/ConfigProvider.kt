/*
 * Builds a ColorScheme from the configuration manager's current parameters and caches it,
 * rebuilding only when the parameters stop being equal to those of the last build.
 */
package config

import android.content.Context
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager

class ConfigProvider(
    private val configurationsManager: ConfigurationsManager,
) {
    private var cachedParameters: Parameters? = null
    private var cachedConfig: ColorScheme? = null

    /**
     * On a cache hit the context is ignored: two calls that see equal parameters create the scheme
     * only once.
     */
    fun resolveConfig(context: Context): ColorScheme {
        // detect config
        val parameters = configurationsManager.configuration?.config?.parameters
        if (cachedConfig != null && cachedParameters == parameters) {
            return cachedConfig as ColorScheme
        }
        cachedParameters = parameters
        val defaultConfig = ColorScheme.create(parameters, context)
        cachedConfig = defaultConfig

        return defaultConfig
    }
}
