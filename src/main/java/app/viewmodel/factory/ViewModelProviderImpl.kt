/*
 * Returns the view model stored under a key, or creates one with the factory and stores it. Lookup
 * and creation run under one lock, so concurrent callers with the same key cannot both create an
 * instance.
 */
package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import viewmodelsupport.LockObject
import viewmodelsupport.ViewModelProviderSupport
import kotlin.reflect.KClass

/**
 * Looks up [ViewModel]s in a [ViewModelStore] and creates missing ones with a
 * [ViewModelProvider.Factory].
 */
internal class ViewModelProviderImpl constructor(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras,
) {
    private val lock = LockObject()

    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelProviderSupport.getDefaultKey(modelClass)
    ): T {
        synchronized(lock) {
            val viewModel = store.get(key)
            // isInstance is false for null, so a missing entry, or one of another class, falls
            // through to creation and is replaced under the same key.
            if (modelClass.isInstance(viewModel)) {
                (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
                @Suppress("UNCHECKED_CAST")
                return viewModel as T
            }
            val extras = MutableCreationExtras(defaultExtras)
            // Adds the key on top of the default extras so the factory can see which key it is
            // creating for.
            extras[ViewModelProvider.VIEW_MODEL_KEY] = key
            return createViewModel(factory, modelClass, extras).also {
                store.put(key, it)
            }
        }
    }

}
