/*
 * Renders a dashboard card that breaks a widget's amounts down by category. bindWidget fills the
 * title, toggles the no-data texts and wires the see-all link. It then binds both a grid list and
 * a pie chart from the same attribute list. Chart colors are built once per holder, and the same
 * list is handed to the list adapter and used for the pie slices. Empty or all-zero input switches
 * the pie to cached placeholder data sets instead of real amounts. Tapping see-all passes a
 * WidgetDetailsClick event carrying the widget and profile to the supplied eventHandler.
 */
package app.widget.holder

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.dashboard.CategoryWidgetAdapter
import app.dashboard.state.ScreenEvent
import app.ui.decoration.GridSpacingDecoration
import app.ui.binding.CategoryBreakdownWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.dpToPx
import app.util.setOnSafeClick
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.CategoryWidgetAttribute
import com.evrinex.core.widget.model.Widget

internal class CategoryBreakdownWidgetHolder(
    itemView: View,
    private val profile: Profile?,
    private val eventHandler: (ScreenEvent) -> Unit
) : DescriptionViewHolder(itemView) {

    private val binding = CategoryBreakdownWidgetBinding.bind(itemView)
    /**
     * Created on first use and kept for the life of the holder, so each rebind only submits a new
     * list to the same adapter instance.
     */
    private val categoryAdapter by lazy {
        CategoryWidgetAdapter(preview = true, categoryColors = chartColors)
    }
    /**
     * Both placeholder data sets are built once and reused on every bind that needs them.
     */
    private val noDataChart by lazy { buildNoDataChart() }
    private val zeroDataChart by lazy { buildZeroDataChart() }
    private val secondaryColor: Int by lazy { resolveSecondaryColor() }
    /**
     * Index 0 is colorSecondary, followed in order by the entries of the category_colors array
     * resource.
     */
    private val chartColors: MutableList<Int> by lazy { buildChartColors() }
    private val lightGrayColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.n30) }
    private val darkGrayColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.n100) }

    /**
     * These texts do not depend on the widget, so they are set once when the holder is created
     * rather than on each bind.
     */
    init {
        binding.tvNoDataTitle.setTranslated(R.string.label_no_data, -1)
        binding.tvNoDataValue.setTranslated(R.string.label_will_appear_shopping_category, -1)
    }

    fun bindWidget(widget: Widget.CategoryBreakdownWidget) {
        binding.apply {
            title.text = widget.title
            tvNoDataTitle.isVisible = widget.data.attributes.isEmpty()
            tvNoDataValue.isVisible = widget.data.attributes.isEmpty()
            bindSeeAll(widget)
            bindCategoryList(widget.data.attributes)
            bindPieChart(widget.data.attributes)
        }
    }

    private fun bindCategoryList(list: List<CategoryWidgetAttribute>) = binding.categoryList.apply {
        categoryAdapter.submitList(list)
        isVisible = list.isNotEmpty()
        adapter = categoryAdapter
        // Holders are recycled, so the spacing decoration is added only on the first bind; without
        // this check each rebind would stack another 8 dp gap. The cast requires the layout to
        // give categoryList a GridLayoutManager.
        if (itemDecorationCount == 0) {
            val layoutManager = (layoutManager as GridLayoutManager)
            addItemDecoration(
                GridSpacingDecoration(
                    spanCount = layoutManager.spanCount,
                    spacing = 8.dpToPx(),
                    includeEdge = false
                )
            )
        }
    }

    private fun bindPieChart(list: List<CategoryWidgetAttribute>) = binding.pieChart.apply {
        description.isEnabled = false
        isDrawHoleEnabled = true
        setTransparentCircleRadius(0f)
        holeRadius = 40f
        isRotationEnabled = false
        setHighlightPerTapEnabled(false)
        legend.isEnabled = false
        // An empty list shows the grey placeholder. A non-empty list whose amounts are all zero
        // shows one full slice, because zero-sized slices would draw nothing. Otherwise the real
        // amounts are used.
        data = when {
            list.isEmpty() -> noDataChart
            list.all { it.amount == 0 } -> zeroDataChart
            else -> buildChartData(list)
        }.let {
            PieData(it)
        }.apply {
            setDrawValues(false)
        }
        setDrawCenterText(false)
        setHoleColor(Color.WHITE)
        setDrawEntryLabels(false)
    }

    private fun bindSeeAll(widget: Widget.CategoryBreakdownWidget) {
        binding.seeAll.apply {
            setTextColor(colorSecondary)
            setTranslated(R.string.button_see_all, -1)
            setOnSafeClick { openFullscreenCategory(widget) }
            isVisible = widget.data.attributes.isNotEmpty()
        }
    }

    private fun openFullscreenCategory(widget: Widget.CategoryBreakdownWidget) {
        eventHandler(
            ScreenEvent.WidgetDetailsClick(
                actionId = R.id.action_open_fragmentCategoryWidgetFullscreen,
                widget = widget,
                extras = bundleOf(
                    "widget_extra" to widget,
                    "profile_extra" to profile
                )
            )
        )
    }

    /**
     * Each attribute becomes one unlabeled slice sized by its amount, in list order. With five
     * attributes the colors are chartColors[0], [1] and [2], followed by two secondaryColor
     * entries. With two attributes they are just chartColors[0] and [1].
     */
    private fun buildChartData(list: List<CategoryWidgetAttribute>): PieDataSet {
        val entries = list.map { attribute -> PieEntry(attribute.amount.toFloat()) }

        return PieDataSet(entries, "attributes").apply {
            setDrawValues(false)
            selectionShift = 1f
            sliceSpace = 0f
            // Only the first three slices get their own colors; the rest share the secondary color.
            colors = when {
                list.size <= 3 -> chartColors.take(list.size)
                else -> {
                    val body = chartColors.take(3)
                    val tail = List(list.size - 3) { secondaryColor }
                    body + tail
                }
            }
        }
    }

    /**
     * A fixed 40/30/20/10 split with one dark slice and three light ones, drawn when there are no
     * attributes at all.
     */
    private fun buildNoDataChart(): PieDataSet {
        return PieDataSet(
            listOf(PieEntry(40f), PieEntry(30f), PieEntry(20f), PieEntry(10f)),
            "noData"
        ).apply {
            setDrawValues(false)
            selectionShift = 1f
            sliceSpace = 0f
            colors = listOf(darkGrayColor, lightGrayColor, lightGrayColor, lightGrayColor)
        }
    }

    /**
     * A single entry of 1 fills the whole ring in colorSecondary100 when every amount is zero.
     */
    private fun buildZeroDataChart(): PieDataSet {
        return PieDataSet(
            listOf(PieEntry(1f)),
            "zeroData"
        ).apply {
            setDrawValues(false)
            selectionShift = 1f
            sliceSpace = 0f
            colors = listOf(colorSecondary100)
        }
    }

    private fun buildChartColors(): MutableList<Int> =
        mutableListOf(colorSecondary).apply {
            addAll(itemView.context.resources.getIntArray(R.array.category_colors).toList())
        }

    /**
     * Walks the nullable configuration chain for a color string parsed with Color.parseColor. A
     * null at any step falls back to the brand_secondary color resource.
     */
    private fun resolveSecondaryColor(): Int = configuration
        ?.config
        ?.parameters
        ?.colorSecondaryP200
        ?.value
        ?.let { Color.parseColor(it) }
        ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
}
