/*
 * Returns a new RegistrationData as the ViewModel; it takes no arguments, so the scope and
 * parameters are both ignored.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.registration.RegistrationData

class IdleViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return RegistrationData()
    }
}
