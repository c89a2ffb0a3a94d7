package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelsupport.ViewModelProviderSupport

/**
 * Implementation of ViewModelProvider.Factory interface that take advantage of type-safety of
 * ViewModelInitializers and provides ViewModel creation out of the box.
 *
 * @param initializers all initializers used to create view model.
 *
 * @see ViewModelProvider.Factory
 */
class CompositeViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {

    /**
     * Creates class with [modelClass] qualifier
     * @param modelClass class of ViewModel
     * @param extras including parameters for creator
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // The Java class is converted to its KClass, and every initializer given to the
        // constructor is passed on each call.
        return ViewModelProviderSupport.createViewModelFromInitializers(
            modelClass.kotlin, extras, *initializers
        )
    }
}
