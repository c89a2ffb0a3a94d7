/*
 * Builds SignUpViewModel from four scope-resolved dependencies, getInfoByToken, getCompanyConfig,
 * translationsManager and configurationManager, which ResetPasswordViewModelFactory also passes to
 * ChangePasswordViewModel.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.signup.SignUpViewModel

internal class SignUpViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return SignUpViewModel(
            getInfoByToken = scope.get(),
            getCompanyConfig = scope.get(),
            translationsManager = scope.get(),
            configurationManager = scope.get(),
        )
    }
}
