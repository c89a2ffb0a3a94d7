package app.contacts.mapping

/** Where a to-do comes from: the user's own, a library item shared, or a sales script shared. */
enum class ShareSource {
    PERSONAL,
    DL_ITEM,
    SALES_SCRIPT;

    /** The type as the server writes it, e.g. "personal". */
    fun typeValue(): String = name.lowercase()
}
