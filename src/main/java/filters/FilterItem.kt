package filters

/**
 * One choice of a filter list: its id, its title (with an optional grey label shown before it), and
 * whether it is picked. A list item changes by copy ([copy] with the new state), never in place.
 */
abstract class FilterItem {
    abstract val id: String

    abstract var isSelected: Boolean

    abstract val title: String

    /** A second line under the title, if any. */
    open val subtitle: String? get() = null

    /** A grey prefix shown before the text, if any. */
    open val label: String? get() = null

    /** The text shown for the choice. */
    open val text: String get() = title

    /** A copy of this choice, picked or not. */
    abstract fun copy(selected: Boolean): FilterItem

    /** A copy of this choice as it is. */
    fun copyFilterItem(): FilterItem = copy(isSelected)
}
