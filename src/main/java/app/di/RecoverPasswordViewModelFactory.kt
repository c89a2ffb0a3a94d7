/*
 * Builds RecoverPasswordViewModel with one use case taken from the Koin scope by its parameter
 * type; parametersHolder goes unused.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recoverpassword.RecoverPasswordViewModel

class RecoverPasswordViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return RecoverPasswordViewModel(
            recoverPasswordUseCase = scope.get()
        )
    }
}
