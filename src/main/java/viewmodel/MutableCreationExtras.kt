/*
 * Writable CreationExtras that copies the entries of the given extras when it is built, then reads
 * and writes them by key.
 */
package viewmodel

class MutableCreationExtras(initialCreationExtras: CreationExtras = CreationExtras.Empty): CreationExtras() {

    init {
        getExtras().putAll(initialCreationExtras.getExtras())
    }

    override fun <T> get(key: CreationExtras.Key<T>): T? {
        // Unchecked cast: it relies on set having stored a value of the key's type.
        return getExtras()[key] as T?
    }

    operator fun <T> set(key: CreationExtras.Key<T>, value: T) {
        getExtras()[key] = value
    }
}
