package app.di

import addcontact.ContactEditViewModel
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AddContactViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // This is addcontact.ContactEditViewModel. The same-named editcontact class takes more
        // dependencies and is built by EditContactViewModelFactory.
        return ContactEditViewModel(
            addContact = scope.get(),
            loadManageIdentifiersUseCase = scope.get(),
            translationsManager = scope.get(),
            uploadFileUseCase = scope.get(),
            fileResolver = scope.get(),
            contactListAnalytics = scope.get(),
            getLanguages = scope.get(),
        )
    }
}
