package app.koin.viewmodel

import androidx.lifecycle.x0_2
import androidx.lifecycle.z0_2
import org.koin.core.scope.Scope
import tr.d_2
import kotlin.reflect.KClass

/**
 * ViewModel factory that resolves its instances from a Koin [Scope].
 *
 * The creation extras are handed to the definition through [ViewModelFactoryWithExtras].
 * When the Koin options ask for it, every ViewModel gets its own scope,
 * which is closed together with the ViewModel.
 */
@Suppress("KDocMissingDocumentation")
class KoinViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: Scope,
    private val qualifier: tr.a_2?,
    private val provider: (() -> sr.a_2)?,
) : z0_2.c_2 {
    /**
     * Creates a unique scope ID for a ViewModel's own scope.
     */
    private fun scopeIdFor(clazz: KClass<*>): String = "${clazz.simpleName}-${bs.b_2.a(bs.a_2)}"

    /**
     * Creates a ViewModel instance with the given creation extras.
     */
    override fun <T : x0_2> c(modelClass: KClass<T>, extras: f2.a_2): T {
        // This holder is built once and handed to whichever scope resolves the instance, so both
        // paths see the same values and extras.
        val parametersHolder = ViewModelFactoryWithExtras(provider, extras)
        val koin = scope.koin

        // Without a scope per ViewModel, resolve straight from the given scope
        if (!rr.b_2.a(koin.g())) {
            @Suppress("UNCHECKED_CAST")
            return scope.k(kClass, qualifier, parametersHolder) as T
        }

        // Otherwise resolve from a new scope that belongs to this ViewModel
        val scopeId = scopeIdFor(modelClass)
        // Each ViewModel gets its own scope keyed by scopeId. ScopeCloser later closes that same
        // id.
        val type = koin.b(
            scopeId,
            d_2(modelClass),
            null,
            es.a_2.a(),
        )

        // The definition is still looked up by kClass. modelClass only names and types the new
        // scope.
        @Suppress("UNCHECKED_CAST")
        val canonicalInstance = type.k(kClass, qualifier, parametersHolder) as T

        // Close the ViewModel's scope when the ViewModel is cleared
        canonicalInstance.b(ScopeCloser(scopeId, koin))
        return canonicalInstance
    }
}
