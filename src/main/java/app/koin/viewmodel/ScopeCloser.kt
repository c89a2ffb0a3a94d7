package app.koin.viewmodel

/**
 * Closeable that closes the Koin scope with the given id.
 *
 * Registered on a ViewModel, it releases the ViewModel's scope when the ViewModel is cleared.
 */
@Suppress("KDocMissingDocumentation")
class ScopeCloser(
    private val scopeId: String,
    private val koin: ir.a_2,
) : AutoCloseable {
    override fun close() {
        // This must be the same id the factory created the scope with.
        koin.c(scopeId)
    }
}
