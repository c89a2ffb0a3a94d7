package app.di

import androidx.lifecycle.ViewModel
import contactchat.ContactChatViewModel
import injection.InjectionParameters
import org.koin.core.scope.Scope

internal class DeleteOppChatViewModelFactory : (Scope, InjectionParameters) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: InjectionParameters): ViewModel {
        // Builds ContactChatViewModel, whose only dependency, the delete use case, comes from the
        // scope.
        return ContactChatViewModel(
            deleteCytaTixUseCase = scope.get(),
        )
    }
}
