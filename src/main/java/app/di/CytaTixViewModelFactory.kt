package app.di

import androidx.lifecycle.ViewModel
import injection.InjectionParameters
import cytatix.CytaTixViewModel
import org.koin.core.scope.Scope

internal class CytaTixViewModelFactory : (Scope, InjectionParameters) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: InjectionParameters): ViewModel {
        // This is cytatix.CytaTixViewModel, separate from the oppchats class of the same
        // name. Both get a createCytaTixUseCase from the scope.
        return CytaTixViewModel(
            getCytaTixDetailsUseCase = scope.get(),
            getCytaTixMessagesUseCase = scope.get(),
            createCytaTixUseCase = scope.get(),
            sendTorveFenMessageUseCase = scope.get(),
            retrySendTorveFenMessageUseCase = scope.get(),
            deleteTorveFenMessageUseCase = scope.get(),
            markOppMessageAsReadUseCase = scope.get(),
        )
    }
}
