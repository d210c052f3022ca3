/*
 * Collects class-to-lambda initializers in call order and turns them into a
 * ViewModelProvider.Factory that builds view models from CreationExtras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal class InitializerBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (extras: CreationExtras) -> T) {
        initializers.add(
            ViewModelInitializer(
                clazz = clazz.java,
                initializer = initializer
            )
        )
    }

    fun build(): ViewModelProvider.Factory {
        // toTypedArray copies the list at build time, so initializers added after build don't
        // reach this factory.
        return InitializerViewModelFactory(*initializers.toTypedArray())
    }
}
