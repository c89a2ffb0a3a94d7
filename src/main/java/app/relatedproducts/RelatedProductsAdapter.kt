/*
 * Shows a mixed list of ProductSection items using two view types, header and related product.
 * getItemViewType maps each item class to an ItemType ordinal, and onCreateViewHolder maps that
 * ordinal back through ItemType.entries. onBindViewHolder then casts the holder according to the
 * item class. The color scheme and translations are fetched lazily from Koin, the first time a
 * related-product holder is created.
 */
package app.relatedproducts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import org.koin.core.component.KoinComponent
import products.ProductSection

class RelatedProductsAdapter(private val onProductClicked: (ProductSection.RelatedProduct) -> Unit) :
    ListAdapter<ProductSection, RecyclerView.ViewHolder>(ProductDiffCallback2()), KoinComponent {
    private val colorScheme by lazy { getKoin().get<ColorScheme>() }
    private val translations by lazy { getKoin().get<TranslationsManager>() }

    override fun getItemViewType(position: Int): Int {
        // The ordinal returned here is the index that onCreateViewHolder looks up, so both sides
        // must use the same enum.
        return when (getItem(position)) {
            is ProductSection.Header -> ItemType.HEADER.ordinal
            is ProductSection.RelatedProduct -> ItemType.RELATED_PRODUCT.ordinal
        }
    }

    enum class ItemType { HEADER, RELATED_PRODUCT }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val type = ItemType.entries[viewType]

        return when (type) {
            ItemType.HEADER -> ProductHeaderViewHolder(
                inflater.inflate(R.layout.item_product_header, parent, false)
            )

            ItemType.RELATED_PRODUCT -> RelatedProductViewHolder(
                inflater.inflate(R.layout.item_related_product, parent, false),
                colorScheme,
                translations,
                onProductClicked::invoke
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold because the view type was chosen from the same item class in
        // getItemViewType.
        when (val item = getItem(position)) {
            is ProductSection.Header -> (holder as ProductHeaderViewHolder).bindHeader(item)
            is ProductSection.RelatedProduct -> (holder as RelatedProductViewHolder).bind(item)
        }
    }
}
