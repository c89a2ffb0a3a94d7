/*
 * Loads navigation data through use cases and publishes the outcome as LiveData for a UI to
 * observe. loadNavigation first publishes the main menu, then fetches companies and publishes a
 * second menu built from both. loadScreen looks up a single menu item for a default screen name.
 * When the navigation fetch fails, the error is written to both menu results, so observers of
 * either one see it. Every write uses value, which LiveData allows only on the main thread, so the
 * suspend functions must be called from there.
 */
package app.navigation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.interactor.GetCompanies
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.navigation.model.DefaultScreenName
import com.evrinex.core.navigation.model.NavigationItem
import menu.NavigationMenuItem
import menu.MenuLoadResult
import navigation.NavigationMenuBuilder

class NavigationViewModel(
    private val getNavigationItems: GetNavigationItems,
    private val navigationMapper: NavigationMenuBuilder,
    private val getCompanies: GetCompanies
) {

    private val _navigationResult = MutableLiveData<MenuLoadResult?>()
    val navigationResult: LiveData<MenuLoadResult?> get() = _navigationResult

    private val _companiesResult = MutableLiveData<MenuLoadResult?>()
    val companiesResult: LiveData<MenuLoadResult?> get() = _companiesResult

    private val _screenResult = SingleLiveEvent<NavigationMenuItem?>()
    val screenResult: LiveData<NavigationMenuItem?> get() = _screenResult

    /**
     * Resets all three results to null so that a new load starts from a blank state; observers
     * receive these null values too.
     */
    fun clearResults() {
        _navigationResult.value = null
        _companiesResult.value = null
        _screenResult.value = null
    }

    suspend fun loadNavigation(forceUpdate: Boolean = false) {
        when (val result = getNavigationItems(forceUpdate)) {
            is ExecutionResult.Success -> {
                _navigationResult.value =
                    MenuLoadResult.MenuItemsLoaded(
                        navigationMapper.buildMainMenu(result.data)
                    )
                // Runs only after the main menu is published, and reuses the same fetched items so
                // that the companies are combined with identical navigation data.
                loadCompanyNavigation(result.data)
            }
            is ExecutionResult.ApiError -> {
                // ApiError supplies modifiedResponse and NetworkError supplies errorMessage, but
                // both become the same MenuError shape.
                _navigationResult.value =
                    MenuLoadResult.MenuError(result.modifiedResponse)
                _companiesResult.value =
                    MenuLoadResult.MenuError(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                _navigationResult.value =
                    MenuLoadResult.MenuError(result.errorMessage)
                _companiesResult.value =
                    MenuLoadResult.MenuError(result.errorMessage)
            }
        }
    }

    /**
     * Writes only to companiesResult and never publishes an error, so the main menu result is left
     * as it was.
     */
    private suspend fun loadCompanyNavigation(navigation: List<NavigationItem>) {
        when (val result = getCompanies()) {
            is ExecutionResult.Success -> {
                _companiesResult.value =
                    MenuLoadResult.MenuItemsLoaded(
                        navigationMapper.buildMenu(
                            navigation,
                            result.data
                        )
                    )
            }
            // Without companies the menu is still built from the navigation items alone.
            is ExecutionResult.NetworkError, is ExecutionResult.ApiError -> {
                _companiesResult.value =
                    MenuLoadResult.MenuItemsLoaded(
                        navigationMapper.buildMenu(
                            navigation
                        )
                    )
            }
        }
    }

    /**
     * Passes false, so no refresh is forced. On failure it reports through the two menu results,
     * and screenResult keeps its previous value.
     */
    suspend fun loadScreen(screenName: DefaultScreenName) {
        when (val result = getNavigationItems(false)) {
            is ExecutionResult.Success -> {
                _screenResult.value = navigationMapper.findMenuItem(result.data, screenName)
            }
            is ExecutionResult.ApiError -> {
                _navigationResult.value =
                    MenuLoadResult.MenuError(result.modifiedResponse)
                _companiesResult.value =
                    MenuLoadResult.MenuError(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                _navigationResult.value =
                    MenuLoadResult.MenuError(result.errorMessage)
                _companiesResult.value =
                    MenuLoadResult.MenuError(result.errorMessage)
            }
        }
    }
}
