package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import cytatix.CytaTixViewModel
import org.koin.core.scope.Scope

internal class CytaTixViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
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
