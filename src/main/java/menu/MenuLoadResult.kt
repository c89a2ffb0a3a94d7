/*
 * Carries the outcome of a menu load as either a list of items or an error message, with value
 * equality on that single field.
 */
package menu

sealed class MenuLoadResult {

    class MenuItemsLoaded(val items: List<NavigationMenuItem>) : MenuLoadResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MenuItemsLoaded) return false
            // List equality compares elements in order, so two results with the same items in a
            // different order are not equal.
            if (items != other.items) return false
            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "MenuItemsReceived(items=$items)"
        }
    }

    class MenuError(val message: String?) : MenuLoadResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MenuError) return false
            if (message != other.message) return false
            return true
        }

        override fun hashCode(): Int {
            // A null message hashes to 0, matching equals, where two null messages count as equal.
            return message?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Error(message=$message)"
        }
    }
}
