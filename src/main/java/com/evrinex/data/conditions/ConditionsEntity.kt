/*
 * Top-level conditions record; toModel turns each nested group into a Conditions model through
 * ConditionsGroupEntity.toModel.
 */
package com.evrinex.data.conditions

import com.evrinex.core.conditions.Conditions

data class ConditionsEntity(
    val should_fulfill_additional_count: Int?,
    val required_condition_groups: List<ConditionsGroupEntity>?,
    val additional_condition_groups: List<ConditionsGroupEntity>?
){
    /**
     * Missing group lists become empty lists, but a null additional count stays null.
     */
    fun toModel(): Conditions {
        return Conditions(
            should_fulfill_additional_count,
            required_condition_groups?.map { it.toModel() }.orEmpty(),
            additional_condition_groups?.map { it.toModel() }.orEmpty()
        )
    }
}
