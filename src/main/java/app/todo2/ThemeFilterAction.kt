package app.todo2

/**
 * Changes of the theme filter of the to-do list: the themes offered once loaded, and the themes
 * currently selected (empty when the filter is cleared).
 */
sealed class ThemeFilterAction {
    data class ThemesLoaded(val themes: List<TodoFilter>) : ThemeFilterAction()
    data class FiltersChanged(val selected: List<TodoFilter>) : ThemeFilterAction()
}
