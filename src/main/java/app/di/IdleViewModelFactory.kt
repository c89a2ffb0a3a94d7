package app.di

import androidx.lifecycle.ViewModel
import injection.InjectionParameters
import org.koin.core.scope.Scope
import app.registration.RegistrationData

class IdleViewModelFactory : (Scope, InjectionParameters) -> ViewModel {

    override fun invoke(scope: Scope, parametersHolder: InjectionParameters): ViewModel {
        // Returns RegistrationData directly, so it must itself be a ViewModel.
        return RegistrationData()
    }
}
