/*
 * Builds the imported app.cytatix.CytaTixViewModel from getOppChats and createCytaTix, both
 * resolved from the Koin scope; the parameters holder is ignored.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import app.cytatix.CytaTixViewModel
import org.koin.core.scope.Scope

internal class OppChatsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // This is oppchats.CytaTixViewModel, not the cytatix class built by
        // CytaTixViewModelFactory.
        return CytaTixViewModel(
            getOppChats = scope.get(),
            createCytaTix = scope.get(),
        )
    }
}
