/*
 * Converts a category amount and percentage into the core CategoryWidgetAttribute model.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.CategoryWidgetAttribute

data class CategoryWidgetAttributeEntity(
    val category: String?,
    val amount: Int,
    val amount_percent: String?
) {

    /**
     * A null category or percent becomes an empty string.
     */
    fun toModel() = CategoryWidgetAttribute(
        category = this.category.orEmpty(),
        amount = this.amount,
        amountPercent = this.amount_percent.orEmpty()
    )
}
