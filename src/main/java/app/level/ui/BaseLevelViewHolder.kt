/*
 * Shared parent for level rows; each subclass defines how a LevelItem fills its views.
 */
package app.level.ui

import android.view.View
import app.ui.feed.DescriptionViewHolder
import com.evrinex.core.newlevel.model.LevelItem

abstract class BaseLevelViewHolder(itemView: View) : DescriptionViewHolder(itemView) {

    abstract fun bindItem(levelItem: LevelItem)

}
