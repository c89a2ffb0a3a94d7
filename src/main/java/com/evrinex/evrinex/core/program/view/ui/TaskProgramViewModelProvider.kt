/*
 * Builds the TaskProgramsViewModel for an activity on demand, as a function that can be given to
 * lazy. It asks Koin to create or reuse the view model in the activity's ViewModelStore, so the
 * same instance survives configuration changes. Creation extras come from the optional supplier,
 * or else from the activity's defaults. The activity's Koin scope is used for resolution, along
 * with any qualifier and parameters.
 */
package com.evrinex.evrinex.core.program.view.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.usertasks.TaskProgramsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TaskProgramViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extras: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : (() -> TaskProgramsViewModel) {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TaskProgramsViewModel {
        // This reads the owner's store, so it must run once the activity is attached.
        val viewModelStore = owner.viewModelStore
        val creationExtras = extras?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        return resolveViewModel(
            TaskProgramsViewModel::class, viewModelStore, extras = creationExtras,
            qualifier = qualifier, scope = scope, parameters = parameters
        )
    }
}
