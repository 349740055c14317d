/*
 * Collects initializers by KClass, turning each into a Java Class, and build passes a copy of the
 * list to a new ViewModelFactory.
 */
package viewmodel

import androidx.lifecycle.ViewModel as r0_2
import androidx.lifecycle.ViewModelProvider as u0_2
import kotlin.reflect.KClass
import reflection.toJavaClass

class ViewModelFactoryBuilder {

    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T: r0_2> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        initializers.add(ViewModelInitializer(clazz.toJavaClass(), initializer))
    }

    fun build(): u0_2.Factory {
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
