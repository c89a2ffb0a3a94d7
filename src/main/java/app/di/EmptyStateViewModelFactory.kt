package app.di

import androidx.lifecycle.ViewModel
import injection.InjectionParameters
import org.koin.core.scope.Scope
import app.password.PasswordViewModel

internal class EmptyStateViewModelFactory : (Scope, InjectionParameters) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: InjectionParameters): ViewModel {
        // Builds a PasswordViewModel, which takes no dependencies from the scope.
        return PasswordViewModel()
    }
}
