/*
 * Exposes the app-level navigation manager to UI code as a ViewModel. Loads run as coroutines in
 * viewModelScope and are cancelled when the ViewModel is cleared, and results are read through the
 * manager's screen and navigation result properties.
 */
package menu

import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.navigation.model.DefaultScreenName
import kotlinx.coroutines.launch
import app.navigation.viewmodel.NavigationViewModel as NavigationManager

class NavigationViewModel(
    private val navigationManager: NavigationManager
) : BaseViewModel() {

    fun navigateBack() {
        navigationManager.clearResults()
    }

    fun refreshNavigation() = viewModelScope.launch {
        navigationManager.loadNavigation()
    }

    /**
     * The getter reads the manager's property on every access rather than storing it once.
     */
    val menuItems get() = navigationManager.screenResult

    fun openScreen(
        screenName: DefaultScreenName
    ) = viewModelScope.launch {
        navigationManager.loadScreen(screenName)
    }

    val navigationEvents get() = navigationManager.navigationResult
}
