package generator

import java.util.concurrent.atomic.AtomicLong

/**
 * Source of ids for items made on the device. [Default] counts down from -1, so its ids never
 * collide with the positive ids the server assigns.
 */
sealed class ValueGenerator {
    abstract fun next(): Long

    data object Default : ValueGenerator() {
        private val last = AtomicLong(0)
        override fun next(): Long = last.decrementAndGet()
    }
}
