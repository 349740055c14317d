/*
 * Builds a ViewModel by finding an initializer whose Class equals the requested class and calling
 * it with the given extras, and throws IllegalArgumentException when none matches.
 */
package viewmodel

import androidx.lifecycle.ViewModel as r0_2
import androidx.lifecycle.ViewModelProvider as u0_2

public class ViewModelFactory internal constructor(
    private vararg val initializers: ViewModelInitializer<*>
) : u0_2.Factory {

    public override fun <T : r0_2> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)

    public fun <T : r0_2>  create(modelClass: Class<T>, extras: CreationExtras): T {
        var instance: T? = null
        // All initializers are checked, so if several match, the last one's instance is returned.
        initializers.forEach {
            if (it.clazz == modelClass) {
                val result =  it.initializer(extras)
                instance = result as? T
            }
        }

        if (instance == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        } else {
            return instance as T
        }
    }
}
