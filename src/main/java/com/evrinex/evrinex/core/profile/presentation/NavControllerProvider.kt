/*
 * Supplies a NavigationRouter as a no-argument function, so it can be passed straight to lazy.
 * Each call fetches the router from the Koin scope tied to the given component, using the optional
 * qualifier and parameters.
 */
package com.evrinex.evrinex.core.profile.presentation

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import menu.NavigationRouter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class NavControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : (() -> NavigationRouter) {
    override fun invoke(): NavigationRouter =
        callbacks.getKoinScope().get(NavigationRouter::class, qualifier, parameters)
}
