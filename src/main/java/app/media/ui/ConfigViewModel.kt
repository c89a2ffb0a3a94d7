/*
 * A view model built around a configurations manager that holds a private single-shot event for
 * configuration updates.
 */
package app.media.ui

import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent
import com.evrinex.data.config.manager.ConfigurationsManager

class ConfigViewModel(private val configurationManager: ConfigurationsManager) : ViewModel() {

    private val configUpdates: SingleLiveEvent<Any> = SingleLiveEvent()
}
