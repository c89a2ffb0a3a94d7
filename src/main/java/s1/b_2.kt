/*
 * Hands DataStore corruption to the given function, whose value DataStore uses as replacement
 * data.
 */
package s1

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class b_2<T>(
    private val produceNewData: (CorruptionException) -> T,
) : CorruptionHandler<T> {

    override suspend fun handleCorruption(e: CorruptionException): T = produceNewData(e)
}
