/*
 * Checked cast to the receiver class; null or a non-instance throws ClassCastException.
 */
package app.reflect

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.cast(value: Any?): T =
    if (isInstance(value)) {
        @Suppress("UNCHECKED_CAST")
        value as T
    } else {
        throw ClassCastException("Value cannot be cast to $qualifiedName")
    }
