/*
 * Holds a Koin instance and a private map from any key to any value.
 */
package mr

import org.koin.core.Koin
import java.util.HashMap

class ExtensionManager(
    private val _koin: Koin
) {
    private val extensions = HashMap<Any, Any>()
}
