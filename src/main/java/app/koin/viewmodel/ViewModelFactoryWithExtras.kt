package app.koin.viewmodel

import androidx.lifecycle.n0_2
import androidx.lifecycle.q0_2
import kotlin.reflect.KClass

/**
 * Parameters holder that starts with the values of the given parameters.
 *
 * When an [n0_2] is requested, it is created from the creation extras
 * instead of being looked up among the values.
 */
@Suppress("KDocMissingDocumentation")
class ViewModelFactoryWithExtras(
    provider: (() -> sr.a_2)?,
    private val extras: f2.a_2,
) : sr.a_2(provider?.invoke()?.d()?.toMutableList() ?: ArrayList()) {
    /**
     * The parameter type n0_2 is never read from the copied values. It is rebuilt from the extras
     * on every lookup.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> c(clazz: KClass<*>): T? =
        if (clazz == n0_2::class) {
            q0_2.a(extras) as T
        } else {
            super.c(clazz)
        }
}
