package app.search.result

import java.util.UUID

/**
 * One filter chip above the global search results: a result category, its label, how many
 * results it holds, and whether it is the selected one.
 */
data class ChipItem(
    val category: SearchCategory,
    val label: String,
    val itemCount: Int = 0,
    val isSelected: Boolean = false,
    val id: UUID = UUID.randomUUID(),
)
