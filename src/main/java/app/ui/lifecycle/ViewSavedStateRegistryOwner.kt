/*
 * Stores the owner under the tag id that view-tree saved-state lookups read; null clears it.
 */
package app.ui.lifecycle

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

fun View.setSavedStateRegistryOwner(
    owner: SavedStateRegistryOwner?
) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
