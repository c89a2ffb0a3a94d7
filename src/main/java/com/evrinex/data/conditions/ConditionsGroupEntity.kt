/*
 * Maps one condition group to a ConditionsGroup, converting each required and additional condition
 * with ConditionEntity.toModel.
 */
package com.evrinex.data.conditions

import com.evrinex.core.conditions.ConditionsGroup

data class ConditionsGroupEntity(
    val should_fulfill_additional_count: Int?,
    val is_fulfilled: Boolean?,
    val required_conditions: List<ConditionEntity>?,
    val additional_conditions: List<ConditionEntity>?
) {
    /**
     * A null is_fulfilled becomes false and null lists become empty, while the additional count
     * may stay null.
     */
    fun toModel(): ConditionsGroup {
        return ConditionsGroup(
            should_fulfill_additional_count,
            is_fulfilled == true,
            required_conditions?.map { it.toModel() }.orEmpty(),
            additional_conditions?.map { it.toModel() }.orEmpty()
        )
    }

}
