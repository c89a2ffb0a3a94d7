package app.viewmodel.factory

/**
 * [CreationExtras] is a class that stores data that can be passed in as an argument to
 * [androidx.lifecycle.ViewModelProvider.Factory.create].
 */
abstract class CreationExtras internal constructor() {
    private val extras: MutableMap<ExtrasKey, Any?> = mutableMapOf()


    interface ExtrasKey

    /**
     * Returns the backing map itself, so writes through it change this instance.
     */
    fun getExtras(): MutableMap<ExtrasKey, Any?> = extras

    abstract fun get2(key: ExtrasKey): Any?

    override fun equals(other: Any?): Boolean {
        // Only the stored entries count, not the subclass, so an empty MutableCreationExtras
        // equals EmptyCreationExtras.
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    /**
     * Empty implementation of [CreationExtras]. Returns the `null` value for all keys.
     */
    object EmptyCreationExtras : CreationExtras() {

        override fun get2(key: ExtrasKey): Any? {
            return null
        }
    }

    companion object
}
