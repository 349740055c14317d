/*
 * Typed key-value holder passed to view model initializers; Empty answers null for every key.
 */
package viewmodel

abstract class CreationExtras {

    private val extras = mutableMapOf<Key<*>, Any?>()

    fun getExtras(): MutableMap<Key<*>, Any?> = extras

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    interface Key<T>
}
