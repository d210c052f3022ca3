package viewmodel

/**
 * Side container for arguments used for ViewModel creation. Extras is a map of key-value
 * pairs, where keys are unique typed instances describing its value.
 *
 * A `ViewModelProvider.Factory` receives `CreationExtras` to create the corresponding `ViewModel`.
 */
abstract class CreationExtras internal constructor() {
    /**
     * Backing store shared with subclasses. MutableExtras copies it from another instance to seed
     * itself.
     */
    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Key for accessing elements in [CreationExtras].
     *
     * @param T type of an element associated with this key
     */
    interface Key<T>

    /**
     * Returns an element associated with a given key, if any. `null` otherwise.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Empty [CreationExtras], that doesn't have any values associated with its keys.
     */
    object Empty : CreationExtras() {
        // Answers null for every key without reading map, whose entries stay empty here.
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }
}
