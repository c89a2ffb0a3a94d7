/*
 * Creates a ContactsViewModel that needs only the contacts use case from the scope; params is
 * never read.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import contacts.ContactsViewModel
import org.koin.core.scope.Scope

internal class NewChatContactsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return ContactsViewModel(
            getContactsUseCase = scope.get(),
        )
    }
}
