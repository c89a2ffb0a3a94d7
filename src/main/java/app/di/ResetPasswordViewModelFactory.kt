/*
 * Builds ChangePasswordViewModel with nine dependencies, all resolved from the Koin scope;
 * parametersHolder is not passed on.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.auth.password.ChangePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetPasswordViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // These are named arguments, so their order need not match the constructor, and each
        // scope.get() infers its type from the matching parameter.
        return ChangePasswordViewModel(
            getInfoByToken = scope.get(),
            updatePasswordForCompany = scope.get(),
            getCompanyConfig = scope.get(),
            translationsManager = scope.get(),
            configurationManager = scope.get(),
            userAuthHandler = scope.get(),
            notificationUtils = scope.get(),
            userDataManager = scope.get(),
            intercomProvider = scope.get(),
        )
    }
}
