/*
 * Turns a Conditions tree into the flat list of headers and groups that a conditions screen
 * renders. buildConditionItems walks the required groups and then the additional groups. It
 * numbers them from 1 across both sets without restarting, and hands each group to buildGroupItem,
 * which flattens that group's own conditions into ConditionListItem rows. All wording comes from
 * getCountLabel or a fixed translation key, so it depends only on a count and on whether a header
 * already comes before it.
 */
package app.conditions

import com.melaleuca.cn.R
import com.evrinex.core.conditions.Condition
import com.evrinex.core.conditions.Conditions
import com.evrinex.core.conditions.ConditionsGroup
import com.evrinex.data.translate.manager.TranslationsManager
import conditions.ConditionListItem
import conditions.ListItem

class ConditionItemMapper(private val translationsManager: TranslationsManager) {

    fun buildConditionItems(conditions: Conditions): List<ListItem> {
        val result = mutableListOf<ListItem>()

        val required = conditions.requiredConditionGroups
        val additional = conditions.additionalConditionGroups

        val hasRequiredGroups = required.isNotEmpty()
        val hasAdditionalGroups = additional.isNotEmpty()

        // 1. Header for required groups
        if (hasRequiredGroups) {
            // The top header carries the count only when there are no additional groups. For
            // example, required groups with no additional groups and a count of 2 give the
            // complete-count label with 2, while any additional groups force 0 and the plain
            // complete-the-following label.
            val countForLabel =
                if (!hasAdditionalGroups && conditions.shouldFulfillAdditionalCount != null) {
                    conditions.shouldFulfillAdditionalCount
                } else {
                    0
                }
            val label = getCountLabel(countForLabel, requiredEmpty = false, isSubheader = false)
            result.add(ListItem.Header(label))
        }

        var groupIndex = 1

        // 2. Required groups
        required.forEach { group ->
            result.add(buildGroupItem(group, groupIndex++, isRequired = true))
        }

        // 3. Header for additional
        val skipLabel = conditions.shouldFulfillAdditionalCount == 0 || !hasAdditionalGroups
        // Additional groups are added only together with this header, so a count of exactly 0
        // leaves them out entirely; a null count still shows them, labelled with 0.
        if (!skipLabel) {
            // A header exists only when required groups were present, so the additional header
            // reads as a continuation after them and as a top-level label otherwise.
            val hasExistingHeader = result.any { it is ListItem.Header }
            val label = getCountLabel(
                conditions.shouldFulfillAdditionalCount ?: 0,
                requiredEmpty = !hasRequiredGroups,
                isSubheader = hasExistingHeader
            )
            result.add(ListItem.Header(label))

            // 4. Additional groups
            additional.forEach { group ->
                result.add(buildGroupItem(group, groupIndex++, isRequired = false))
            }
        }

        return result
    }

    private fun buildGroupItem(group: ConditionsGroup, index: Int, isRequired: Boolean): ListItem.Group {
        val grouped = mutableListOf<ConditionListItem>()

        // A null count also passes this check, so the intro header appears for any group with
        // required conditions unless its count is exactly 0.
        if (group.shouldFulfillAdditionalCount != 0 && group.requiredConditions.isNotEmpty()) {
            grouped.add(ConditionListItem.Header(translationsManager.getTranslationValueByKey(R.string.label_the_following)))
        }

        // Each condition is flagged by which list it sits in within the group, not by whether the
        // group itself is required.
        grouped.addAll(mapConditions(group.requiredConditions, isRequired = true))
        val hasAdditional = group.additionalConditions.isNotEmpty()

        if (hasAdditional) {
            // A count of 0 drops only this subheader; the additional conditions below are still
            // listed.
            if (group.shouldFulfillAdditionalCount != 0) {
                grouped.add(
                    ConditionListItem.Header(
                        getCountLabel(
                            group.shouldFulfillAdditionalCount ?: 0,
                            group.requiredConditions.isEmpty(),
                            isSubheader = true
                        )
                    )
                )
            }
            grouped.addAll(mapConditions(group.additionalConditions, isRequired = false))
        }

        return ListItem.Group(
            index = index,
            count = group.shouldFulfillAdditionalCount ?: 0,
            isFulfilled = group.isFulfilled,
            isRequired = isRequired,
            conditionList = grouped
        )
    }

    private fun mapConditions(conditions: List<Condition>, isRequired: Boolean): List<ConditionListItem> {
        return conditions.map {
            ConditionListItem.ConditionItem(isRequired = isRequired, condition = it)
        }
    }

    /**
     * Subheaders choose wording by whether required items come before them; top-level headers
     * choose by whether the count is 0, and only then leave out the number.
     */
    private fun getCountLabel(count: Int, requiredEmpty: Boolean, isSubheader: Boolean): String {
        return if (isSubheader) {
            if (requiredEmpty) {
                translationsManager.getTranslatedValue(R.string.label_count_of_the_following, count)
            } else {
                translationsManager.getTranslatedValue(R.string.label_and_count_of_the_following, count)
            }
        } else {
            if (count == 0) {
                translationsManager.getTranslationValueByKey(R.string.label_complete_the_following)
            } else {
                translationsManager.getTranslatedValue(R.string.label_complete_count_of_the_following, count)
            }
        }
    }
}
