/*
 * Base for the search-result category rows: each subclass casts the preview in bind, fills a
 * shared header and adds item rows, while this class supplies the colour, separator, category
 * position and injected managers they share. Values are resolved on first use in each holder, not
 * at construction.
 */
package app.search.results

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    KoinComponent {

    /**
     * Computed once per holder on first access; this chain reads configuration, which in turn
     * pulls in the configurations manager.
     */
    protected val secondaryColor: Int by lazy {
        resolveSecondaryColor(itemView)
    }

    protected val configuration: Configuration? by lazy {
        resolveConfiguration()
    }

    protected val configurationsManager: ConfigurationsManager by inject()

    protected val translationsManager: TranslationsManager by inject()

    protected val pointSeparator: String by lazy {
        resolvePointSeparator(itemView)
    }

    /** The category's position in the preview list, which click events carry. */
    protected val categoryIndex: Int
        get() = bindingAdapterPosition

    abstract fun bind(result: SearchResultPreview)

    /**
     * Read once through the lazy configuration property, so each holder keeps the value it got on
     * first use.
     */
    private fun resolveConfiguration(): Configuration? {
        return configurationsManager.configuration
    }

    /**
     * A configured colorSecondary string goes through Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse; a null anywhere along the chain falls back
     * to the brand_secondary resource.
     */
    private fun resolveSecondaryColor(itemView: View): Int {
        return configuration?.config?.parameters?.colorSecondary?.value?.let(Color::parseColor)
            ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
    }

    private fun resolvePointSeparator(view: View): String = view.context.getString(R.string.point_separator)

    // Fills the "%title%" placeholder of the counter text with the lower-cased label
    protected fun buildSeeAllLabel(totalItems: Int, labelResId: Int): String =
        translationsManager
            .getTranslatedValue(R.string.button_see_all_counter_title, totalItems)
            .replace(
                "%title%",
                translationsManager.getTranslatedValue(labelResId).lowercase()
            )
}
