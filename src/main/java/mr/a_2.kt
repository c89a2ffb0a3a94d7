package mr

import org.koin.core.Koin
import java.util.HashMap

class a_2(
    private val _koin: Koin
) {
    /**
     * Keys and values are untyped, so any object may be stored.
     */
    private val b = HashMap<Any, Any>()
}
