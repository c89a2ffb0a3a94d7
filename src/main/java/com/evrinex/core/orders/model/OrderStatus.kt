/*
 * Maps order status strings to enum values, with UNKNOWN as the fallback.
 */
package com.evrinex.core.orders.model

enum class OrderStatus(val key: String) {
    NEW("New"),
    SHIPPED("Shipped"),
    PENDING("Pending"),
    RETURNED("Returned"),
    CANCELLED("Cancelled"),
    NON_SHIPPABLE("NonShippable"),
    LOADED("Loaded"),
    UNKNOWN("unknown");

    companion object {

        fun fromKey(statusName: String?): OrderStatus {
            // Matching ignores case, so "shipped" gives SHIPPED, while null or unmatched input
            // such as "Lost" gives UNKNOWN.
            return values().find { it.key.equals(statusName, ignoreCase = true) }
                ?: UNKNOWN
        }
    }
}
