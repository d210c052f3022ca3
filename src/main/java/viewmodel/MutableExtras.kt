package viewmodel

/**
 * Mutable [CreationExtras] that can be used to construct [CreationExtras] by adding values
 * to it. If you don't have all values to put into [CreationExtras] immediately, you can use
 * this class.
 *
 * @param initialExtras map of elements to initialize this CreationExtras
 */
internal class MutableExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    /**
     * Unchecked cast; only the key's type parameter ties the stored value to T.
     */
    override operator fun <T> get(key: Key<T>): T? = map[key] as T?

    operator fun <T> set(key: Key<T>, t: T) {
        map[key] = t
    }

    /**
     * Copies entries once at construction; later changes to either map are not shared.
     */
    init {
        map.putAll(initialExtras.map)
    }
}
