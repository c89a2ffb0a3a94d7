/*
 * Top-level list rows: a group with index, count, fulfilled and required flags plus its condition
 * rows, or a titled header.
 */
package conditions

sealed class ListItem {

  data class Group(
    val index: Int,
    val count: Int,
    val isFulfilled: Boolean,
    val isRequired: Boolean,
    val conditionList: List<ConditionListItem>,
  ) : ListItem()

  data class Header(val title: String) : ListItem()
}
