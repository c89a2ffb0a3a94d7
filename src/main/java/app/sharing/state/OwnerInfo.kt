package app.sharing.state

/** Who a library item belongs to, as shown on its card: an icon URL and a name (some screens call it the title). */
data class OwnerInfo(
    val icon: String? = null,
    val name: String? = null,
    val title: String? = name,
) {
    val displayName: String? get() = name ?: title
}
