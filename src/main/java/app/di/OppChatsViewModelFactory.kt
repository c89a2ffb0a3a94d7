package app.di

import androidx.lifecycle.ViewModel
import injection.InjectionParameters
import oppchats.CytaTixViewModel
import org.koin.core.scope.Scope

internal class OppChatsViewModelFactory : (Scope, InjectionParameters) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: InjectionParameters): ViewModel {
        // This is oppchats.CytaTixViewModel, not the cytatix class built by
        // CytaTixViewModelFactory.
        return CytaTixViewModel(
            getTorveFenChatsUseCase = scope.get(),
            createCytaTixUseCase = scope.get(),
        )
    }
}
