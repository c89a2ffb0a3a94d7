package app.di

import androidx.lifecycle.ViewModel
import app.contacts.editor.ContactEditorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AddContactViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The add-contact editor view model (app.contacts.editor.ContactEditorViewModel). The edit
        // version takes more dependencies and is built by EditContactViewModelFactory.
        return ContactEditorViewModel(
            addContact = scope.get(),
            loadContactIdentifiers = scope.get(),
            translationsManager = scope.get(),
            uploadFile = scope.get(),
            fileUtils = scope.get(),
            contactsAnalytics = scope.get(),
            getLanguages = scope.get(),
        )
    }
}
