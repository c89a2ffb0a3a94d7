package app.strategy

/** How an exception is attached to another one as suppressed. */
interface SuppressStrategy {
    fun addSuppressed(cause: Throwable, exception: Throwable)
}

/** Attaches with [Throwable.addSuppressed], which every supported runtime has. */
class DefaultSuppressStrategy : SuppressStrategy {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
