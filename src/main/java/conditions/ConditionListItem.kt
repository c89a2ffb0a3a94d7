/*
 * Flat list rows: a condition with its required flag, or a titled section header.
 */
package conditions

import com.evrinex.core.conditions.Condition

sealed class ConditionListItem {

  data class ConditionItem(
    val isRequired: Boolean,
    val condition: Condition,
  ) : ConditionListItem()

  data class Header(val title: String) : ConditionListItem()
}
