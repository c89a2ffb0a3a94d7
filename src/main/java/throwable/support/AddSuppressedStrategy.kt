package throwable.support

import app.strategy.DefaultSuppressStrategy
import app.strategy.SuppressStrategy
import java.lang.reflect.Method

/**
 * Adds suppressed exceptions through [Throwable] methods looked up by reflection.
 */
abstract class AddSuppressedStrategy {

    /**
     * Does nothing when addSuppressed was not found.
     */
    open fun addSuppressedReflectively(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun create(): SuppressStrategy {
        return DefaultSuppressStrategy()
    }

    /**
     * Both lookups run once, on first access to this object.
     */
    private object ThrowableMethods {
        // Null where Throwable has no such public method
        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods
            .find { it.name == "getSuppressed" }
        /**
         * Only the overload taking exactly one Throwable is matched.
         */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods
            .find { it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java }
    }
}
