/*
 * Maps a view-type string to grid or list layout; any string matching neither key falls back to
 * LIST_VIEW.
 */
package app.dashboard

enum class LinksViewType(value: String) {
    GRID_VIEW("widget.links.links.grid_view"), LIST_VIEW("widget.links.links.list_view");

    var value: String = value
        private set

    companion object {
        fun fromValue(type: String): LinksViewType {
            return values().find { it.value == type } ?: LIST_VIEW
        }
    }
}
