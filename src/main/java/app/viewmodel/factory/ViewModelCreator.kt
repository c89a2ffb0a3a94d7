package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Creates a [ViewModel] of [modelClass] with [factory], falling back to the older `create`
 * overloads when the factory doesn't implement the newer one.
 */
internal fun <T : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<T>,
    extras: CreationExtras,
): T {
    // A factory lacking an overload throws AbstractMethodError. Each catch falls back to the next
    // older one: KClass with extras, then Class with extras, then Class alone.
    return try {
        factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        try {
            @Suppress("DEPRECATION")
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            @Suppress("DEPRECATION")
            factory.create(modelClass.java)
        }
    }
}
