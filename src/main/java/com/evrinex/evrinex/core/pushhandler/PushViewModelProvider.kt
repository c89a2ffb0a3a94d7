/*
 * Builds the PushReadViewModel for an activity on demand, as a function that can be given to lazy.
 * It resolves the view model through Koin against the activity's ViewModelStore and Koin scope, so
 * the same activity gets the same instance across configuration changes. Creation extras come from
 * the optional supplier, or else from the activity's defaults. The qualifier and parameters are
 * passed through unchanged.
 */
package com.evrinex.evrinex.core.pushhandler

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import notifications.PushReadViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PushViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extras: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : (() -> PushReadViewModel) {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PushReadViewModel {
        val viewModelStore = owner.viewModelStore
        // The supplier runs on each invoke, while the default extras are used only when no
        // supplier is given.
        val creationExtras = extras?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        return resolveViewModel(
            PushReadViewModel::class, viewModelStore, extras = creationExtras,
            qualifier = qualifier, scope = scope, parameters = parameters
        )
    }
}
