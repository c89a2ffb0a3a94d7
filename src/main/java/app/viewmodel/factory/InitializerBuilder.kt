package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelsupport.ViewModelProviderSupport
import viewmodelsupport.canonicalNameOf
import kotlin.reflect.KClass

/**
 * Used to
 * match any class ViewModel with a lambda that knows how to create that ViewModel.
 */
class InitializerBuilder {

    /**
     * Keyed by KClass so that a second registration for the same class can be detected; the values
     * are handed to the factory in build.
     */
    private val initializerMap = mutableMapOf<KClass<*>, ViewModelInitializer<*>>()

    /**
     * Map the given `clazz` to the [initializer] that creates the object
     *
     * @param [T] The `clazz` to match for the [initializer]
     * @param [clazz] The `clazz` to match for the [initializer]
     * @param [initializer] The lambda creating objects matching `clazz`
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T
    ) {
        // Each class may be registered only once. A repeat throws IllegalArgumentException instead
        // of replacing the earlier initializer.
        if (clazz in initializerMap) {
            throw IllegalArgumentException(
                "A `initializer` with the same `clazz` has already been" +
                        " added: ${canonicalNameOf(clazz)}."
            )
        }
        initializerMap[clazz] = ViewModelInitializer(
            clazz,
            initializer
        )
    }

    /**
     * Creates a [ViewModelProvider.Factory] with the added initializers.
     */
    fun build(): ViewModelProvider.Factory = ViewModelProviderSupport.createInitializerFactory(
        initializerMap.values
    )
}
