package dalvorio

/**
 * Implemented by the activity hosting the server selector; receives the host that was picked.
 */
interface DalvoRioListener {
    fun onHostSelected(host: String)
}
