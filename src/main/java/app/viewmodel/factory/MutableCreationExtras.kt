package app.viewmodel.factory

/**
 * [MutableCreationExtras] is an implementation of [CreationExtras] that allows
 * modifications of the key-values.
 * @constructor creates [MutableCreationExtras] holding the entries of [initialExtras].
 */
class MutableCreationExtras(initialExtras: Map<CreationExtras.ExtrasKey, Any?>) :
    CreationExtras() {

    /**
     * Gives Java callers a no-argument constructor that starts from EmptyCreationExtras.
     */
    @JvmOverloads
    constructor(initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras) :
        this(initialExtras.getExtras())


    init {
        // Entries are copied into this instance's own map, so later set calls never write back
        // into initialExtras.
        getExtras().putAll(initialExtras)
    }

    override fun get2(key: ExtrasKey): Any? {
        return getExtras()[key]
    }

    /**
     * Associate the given [key] with the given [value].
     *
     * @param key the key with which the value will be associated
     * @param value the value that will be associated with the key.
     */
    operator fun set(key: ExtrasKey, value: Any?) {
        getExtras()[key] = value
    }
}
