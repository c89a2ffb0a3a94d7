/*
 * Pairs an image string with an isSingle flag; no behaviour.
 */
package products

data class ProductImage(
    val image: String,
    val isSingle: Boolean,
)
