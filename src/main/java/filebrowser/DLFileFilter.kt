package filebrowser

/**
 * The type filter chips of the library file picker. apiValue is what the search endpoint takes
 * in its type parameter.
 */
enum class DLFileFilter(private val value: String) {
    ALL("all"),
    DOCUMENTS("document"),
    IMAGES("image"),
    VIDEOS("video"),
    SCRIPTS("sales_script");

    fun apiValue(): String = value

    companion object {
        /** The chips in the order they are shown. */
        fun types(): List<DLFileFilter> = entries.toList()
    }
}
