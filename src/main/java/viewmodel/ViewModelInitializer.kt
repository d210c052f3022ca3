package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Class that contains information required to initialise a [ViewModel].
 *
 * @param clazz the [Class] of a [ViewModel].
 * @param initializer a lambda that takes in a [CreationExtras] to initialise an [ViewModel]
 *
 */
internal class ViewModelInitializer<T : ViewModel>(
    internal val clazz: Class<T>,
    internal val initializer: (CreationExtras) -> T
)
