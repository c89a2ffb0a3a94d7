/*
 * Holds the network form of an inventory product and maps it to the core Product model.
 */
package com.evrinex.data.inventory

import com.evrinex.core.inventory.Product
import com.evrinex.data.upload.refactor.entity.RWFileEntity

data class ProductEntity(
    val uuid: String,
    val barcode: String,
    val manufacturer_brand: String?,
    val product_title: String,
    val sku: String?,
    val product_description: String?,
    val features: List<String>?,
    val images: List<RWFileEntity>?,
    val upsell_products: List<ProductEntity>?,
    val substitute_products: List<ProductEntity>?
) {

    /**
     * Null features become an empty list, while null images stay null. Images whose url is null
     * are dropped. Only the first upsell and the first substitute product are kept, each converted
     * recursively.
     */
    fun toModel(): Product = Product(
        uuid,
        barcode,
        manufacturer_brand,
        product_title,
        sku,
        product_description,
        features ?: emptyList(),
        images?.mapNotNull { it.toModel().url },
        upsell_products?.firstOrNull()?.toModel(),
        substitute_products?.firstOrNull()?.toModel()
    )
}
