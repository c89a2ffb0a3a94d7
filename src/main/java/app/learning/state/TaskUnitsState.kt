/*
 * Snapshot of chat rows, two progress counters and an optional scroll target.
 */
package app.learning.state

data class TaskUnitsState(
    val items: List<ChatRow>,
    val progress: Int,
    val totalProgress: Int,
    val scrollTo: Int?
)
