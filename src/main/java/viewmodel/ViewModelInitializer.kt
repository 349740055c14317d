/*
 * Pairs a ViewModel class with the function that builds it from CreationExtras.
 */
package viewmodel

import androidx.lifecycle.ViewModel as r0_2

class ViewModelInitializer<T : r0_2> (
    val clazz: Class<T>,
    val initializer: (creationExtras: CreationExtras) -> T
)
