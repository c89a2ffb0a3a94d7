/*
 * A scanned product's details; upsellProduct and substituteProduct are themselves Products, so
 * parcelling follows that nested chain.
 */
package com.evrinex.core.inventory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(
    val uuid: String,
    val barcode: String,
    val manufacturerBrand: String?,
    val productTitle: String,
    val sku: String?,
    val productDescription: String?,
    val features: List<String>,
    val images: List<String>?,
    val upsellProduct: Product?,
    val substituteProduct: Product?
) : Parcelable
