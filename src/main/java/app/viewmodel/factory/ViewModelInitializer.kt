package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Construction information for a [ViewModel]. Consists of [clazz] of the
 * [ViewModel] to create and an [initializer] used to create an instance
 * of [ViewModel] with a [CreationExtras] as an input.
 *
 * @param [T] The type of [ViewModel] that [clazz] points to.
 * @param [clazz] The [KClass] object that identifies this initializer.
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: KClass<T>,
    val initializer: (CreationExtras) -> T
)
