/*
 * Parcelable order line item, so it can travel in Android Bundles.
 */
package com.evrinex.core.orders.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderProduct(
    val productImageUrl: String,
    val sku: String,
    val productName: String,
    val quantity: Int,
    val points: Int,
    val price: String,
    val showPoints: Boolean = true
): Parcelable
