package app.di

import androidx.lifecycle.ViewModel
import app.contactedit.ContactEditViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditContactViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // app.contactedit.ContactEditViewModel takes the seven dependencies of the addcontact version
        // plus the edit, communication, load, delete and unlink use cases, all from the scope.
        return ContactEditViewModel(
            editContact = scope.get(),
            updateCommunicationMethods = scope.get(),
            loadData = scope.get(),
            deleteContactUseCase = scope.get(),
            unlinkContactUseCase = scope.get(),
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
