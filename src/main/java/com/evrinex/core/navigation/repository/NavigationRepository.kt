/*
 * Contract for the server-configured navigation items; refresh is passed through to the
 * implementation.
 */
package com.evrinex.core.navigation.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.navigation.model.NavigationItem

interface NavigationRepository {
    fun getNavigationItems(refresh: Boolean): ExecutionResult<List<NavigationItem>>
}
