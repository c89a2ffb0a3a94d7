package app.attributes

/** How the profile's attributes are laid out: a two-column grid of tiles or a plain list of rows. */
enum class AttributeListType {
    GRID,
    LIST
}
