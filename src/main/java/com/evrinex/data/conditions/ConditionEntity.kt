/*
 * Nullable snake_case condition record that maps to the core Condition model.
 */
package com.evrinex.data.conditions

import com.evrinex.core.conditions.Condition

data class ConditionEntity(
    val description: String?,
    val is_fulfilled: Boolean?,
    val progress: Int?,
    val expected_value: Any?,
    val current_value: Any?
){
    /**
     * A null is_fulfilled becomes false; the other values pass through unchanged, nulls included.
     */
    fun toModel() = Condition(
        description,
        is_fulfilled == true,
        progress,
        expected_value,
        current_value
    )
}
