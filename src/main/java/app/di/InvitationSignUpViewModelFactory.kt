/*
 * Builds an InvitationSignUpViewModel whose six dependencies are each resolved from the Koin scope
 * by the constructor parameter's type.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import signup.viewmodel.InvitationSignUpViewModel
import org.koin.core.scope.Scope

class InvitationSignUpViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // If any of these types has no Koin definition, scope.get() throws and the view model is
        // not created.
        return InvitationSignUpViewModel(
            signUp = scope.get(),
            translationsManager = scope.get(),
            userAuthHandler = scope.get(),
            notificationUtils = scope.get(),
            userDataManager = scope.get(),
            intercomProvider = scope.get(),
        )
    }
}
