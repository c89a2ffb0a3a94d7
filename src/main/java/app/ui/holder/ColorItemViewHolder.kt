/*
 * Binds a group of conditions into a card: the group's count, colors that switch between success
 * and secondary shades depending on whether the group is fulfilled, and a nested RecyclerView that
 * lists the group's conditions through a ConditionAdapter. The rows in that list are separated by
 * a divider decoration that carries an uppercased "or" label. Each color is read lazily from the
 * configuration and passed to parseColorParameter along with a resource color id. Because bind
 * replaces the decoration and resubmits the list, it has to run again for every recycled item.
 */
package app.ui.holder

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.decoration.LabeledDividerDecoration
import app.ext.setTint
import app.ui.binding.ItemConditionsGroupBinding
import app.util.dividerHeight
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import conditions.ConditionListItem
import conditions.ListItem
import conditions.ui.ConditionAdapter
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ColorItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = ItemConditionsGroupBinding.bind(itemView)

    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * The decoration added by the last bind, kept so the next bind can remove it first; without
     * that, a recycled holder would gain one more divider decoration on every bind.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Read on first use and then cached for the life of this holder, so all the colors below come
     * from one configuration snapshot and an existing holder does not see later configuration
     * changes.
     */
    private val configuration: Configuration? by lazy {
        configurationsManager.getConfiguration()
    }

    private val successColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSuccess,
            itemView.context,
            R.color.success_color
        )
    }

    private val success30Color by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSuccess30,
            itemView.context, R.color.success30
        )
    }

    private val success50Color by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSuccess50,
            itemView.context, R.color.success50
        )
    }

    private val secondary030Color by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondaryP030,
            itemView.context, R.color.secondary030
        )
    }

    private val secondary050Color by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondaryP050,
            itemView.context, R.color.secondary050
        )
    }

    private val secondary100Color by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondaryP100,
            itemView.context, R.color.secondary100
        )
    }

    /**
     * Not configurable: always taken from resources, and used only for the count text of an
     * unfulfilled group.
     */
    val neutral900Color by lazy {
        ContextCompat.getColor(itemView.context, R.color.n900)
    }

    private val adapter: ConditionAdapter by lazy {
        ConditionAdapter()
    }

    /**
     * Locale.ROOT makes the uppercase mapping the same on every device locale; the translation is
     * looked up once per holder.
     */
    private val orLabel: String by lazy {
        translationsManager
            .getTranslationValueByKey(R.string.label_or)
            .uppercase(Locale.ROOT)
    }

    fun bind(groupItem: ListItem.Group) {

        val fulfilled = groupItem.isFulfilled

        applyColors(fulfilled)

        // The decoration is built from the same list that is submitted below, so the labels it
        // draws match the rows the adapter shows.
        resetDecoration(groupItem.conditionList)

        binding.tvValue.text = groupItem.count.toString()
        adapter.submitList(groupItem.conditionList)
    }

    /**
     * A fulfilled group uses success shades for fill, stroke, border and count text; an
     * unfulfilled one uses secondary shades with neutral text.
     */
    private fun applyColors(isFulfilled: Boolean) = with(binding) {
        ivBackground.setTint(
            if (isFulfilled) success30Color else secondary030Color
        )
        ivBackground.strokeColor = if (isFulfilled) {
            ColorStateList.valueOf(success50Color)
        } else {
            ColorStateList.valueOf(secondary050Color)
        }
        ivBorder.strokeColor = if (isFulfilled) {
            ColorStateList.valueOf(successColor)
        } else {
            ColorStateList.valueOf(secondary100Color)
        }
        binding.tvValue.setTextColor(if (isFulfilled) successColor else neutral900Color)
    }

    private fun resetDecoration(conditionList: List<ConditionListItem>) = with(binding) {
        val recycler = rvColors
        // The same lazily created adapter is set on every bind; only the list submitted to it
        // changes.
        recycler.adapter = adapter
        itemDecoration?.let { recycler.removeItemDecoration(it) }
        itemDecoration = LabeledDividerDecoration(
            itemView.context,
            dividerHeight(0),
            orLabel,
            conditionList,
            R.style.TextStyle_Heading5
        ).also { recycler.addItemDecoration(it) }
    }
}
