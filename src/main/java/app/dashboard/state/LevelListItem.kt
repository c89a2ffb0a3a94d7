/*
 * Row model for a level list: a titled header, or a level with a grid flag.
 */
package app.dashboard.state

import com.evrinex.core.newlevel.model.LevelItem

sealed class LevelListItem {
    data class Header(val title: String) : LevelListItem()
    data class Level(val levelItem: LevelItem, val isGridItem: Boolean) : LevelListItem()
}
