package app.di

import androidx.lifecycle.ViewModel
import injection.InjectionParameters
import contacts.ContactsViewModel
import org.koin.core.scope.Scope

internal class NewChatContactsViewModelFactory : (Scope, InjectionParameters) -> ViewModel {
    override fun invoke(scope: Scope, params: InjectionParameters): ViewModel {
        // Each call builds a new ContactsViewModel with its use case taken from the scope.
        return ContactsViewModel(
            getOppNewChatContactsUseCase = scope.get(),
        )
    }
}
