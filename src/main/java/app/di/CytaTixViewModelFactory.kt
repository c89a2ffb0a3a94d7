package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import torvefen.chat.ui.CytaTixViewModel
import org.koin.core.scope.Scope

internal class CytaTixViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // This is cytatix.CytaTixViewModel, separate from the oppchats class of the same
        // name. Both get a createCytaTixUseCase from the scope.
        return CytaTixViewModel(
            getChatDetails = scope.get(),
            getMessages = scope.get(),
            createCytaTix = scope.get(),
            sendMessage = scope.get(),
            retrySendMessage = scope.get(),
            deleteTorveFenMessage = scope.get(),
            markAsReadMessage = scope.get(),
        )
    }
}
