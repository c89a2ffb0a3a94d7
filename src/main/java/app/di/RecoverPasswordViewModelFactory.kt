package app.di

import androidx.lifecycle.ViewModel
import injection.InjectionParameters
import org.koin.core.scope.Scope
import recoverpassword.RecoverPasswordViewModel

class RecoverPasswordViewModelFactory : (Scope, InjectionParameters) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: InjectionParameters): ViewModel {
        // Koin resolves recoverPasswordForCompany by parameter type, and get throws if it has no
        // definition.
        return RecoverPasswordViewModel(
            recoverPasswordForCompany = scope.get()
        )
    }
}
