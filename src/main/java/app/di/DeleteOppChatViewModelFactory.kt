/*
 * Builds the ContactChatViewModel with its single deleteChat dependency resolved from the Koin
 * scope; the ParametersHolder is never read.
 */
package app.di

import androidx.lifecycle.ViewModel
import contactchat.ContactChatViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeleteOppChatViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return ContactChatViewModel(
            deleteChat = scope.get(),
        )
    }
}
