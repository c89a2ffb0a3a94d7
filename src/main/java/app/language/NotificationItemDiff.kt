/*
 * Tells a ListAdapter's diffing how to compare preference rows. Rows count as the same item only
 * when equal, and their contents match for two headers, for two categories with equal titles, or
 * for two preferences with equal configs.
 */
package app.language

import androidx.recyclerview.widget.DiffUtil
import app.settings.PreferenceItem

class NotificationItemDiff : DiffUtil.ItemCallback<PreferenceItem>() {
    override fun areItemsTheSame(oldItem: PreferenceItem, newItem: PreferenceItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PreferenceItem, newItem: PreferenceItem): Boolean {
        // Two headers always match here whatever their fields; rows of different subtypes never
        // match.
        return oldItem is PreferenceItem.Header && newItem is PreferenceItem.Header ||
                (oldItem is PreferenceItem.Category && newItem is PreferenceItem.Category && oldItem.title == newItem.title) ||
                (oldItem is PreferenceItem.Preference && newItem is PreferenceItem.Preference && oldItem.config == newItem.config)
    }

}
