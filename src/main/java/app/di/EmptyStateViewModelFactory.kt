/*
 * Supplies a PasswordViewModel created with no arguments, so neither the scope nor the passed
 * parameters are used.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.password.PasswordViewModel

internal class EmptyStateViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return PasswordViewModel()
    }
}
