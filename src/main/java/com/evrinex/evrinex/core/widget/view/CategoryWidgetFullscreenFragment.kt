/*
 * Shows one category breakdown widget full screen, with a pie chart, a list of its attributes, a
 * title and an optional user name. onCreateView inflates the binding, configures the toolbar, list
 * and chart, and subscribes to the view model's profile, widget and attributes streams. It then
 * hands the fragment arguments to the view model. Widget updates rebuild the chart data, and
 * attribute updates refill the list and move the chart highlight. List taps go to toggleHighlight.
 * Slice colors come from the configuration, with R.color.brand_secondary as the fallback resource.
 */
package com.evrinex.evrinex.core.widget.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.FragmentCategoryWidgetFullscreenBinding
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.CategoryWidgetAttribute
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import app.dashboard.CategoryWidgetAdapter
import app.mediapicker.BaseScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.InfoBottomSheetDialog
import app.util.addDivider
import app.util.dpToPx
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.viewmodel.CategoryBreakdownViewModel

class CategoryWidgetFullscreenFragment :
    BaseScreen(R.layout.fragment_category_widget_fullscreen) {

    private lateinit var binding: FragmentCategoryWidgetFullscreenBinding

    private val viewModel: CategoryBreakdownViewModel by viewModel()

    private val profileManager: CurrentProfileManager by inject()

    /**
     * Built lazily from colors, so list rows and chart slices read from the same color list.
     */
    private val adapter by lazy { createAdapter() }

    private val configuration by lazy { readConfiguration() }

    private val colorSecondary by lazy { resolveColorSecondary() }
    /**
     * Used only for the single placeholder slice drawn when every amount is zero.
     */
    private val colorSecondaryP100 by lazy { resolveColorSecondaryP100() }
    /**
     * Position i in this list colors both list row i and slice i. Example: colorSecondary is at
     * index 0 and the first category_colors entry is at index 1.
     */
    private val colors by lazy { createColors() }
    /**
     * Built once and then reused each time the widget's amounts are all zero.
     */
    private val zeroData by lazy { createZeroData() }

    private fun resolveColorSecondary(): Int {
        // A null configuration, config or parameter makes the chain pass null, together with the
        // fallback resource.
        val color = configuration?.config?.parameters?.colorSecondary
        return parseColorParameter(color, requireContext(), R.color.brand_secondary)
    }

    private fun createColors(): List<Int> {
        return buildList {
            add(colorSecondary)
            addAll(resources.getIntArray(R.array.category_colors).toList())
        }
    }

    private fun createAdapter() = CategoryWidgetAdapter(
        preview = false,
        categoryColors = colors,
        onClick = { viewModel.toggleHighlight(it) }
    )

    private fun readConfiguration(): Configuration? {
        return configurationsManager.configuration
    }

    /**
     * Adds one entry per attribute in list order, so slice index equals attribute index;
     * showAttributes relies on this when it highlights by index.
     */
    private fun buildPieData(dataSet: List<CategoryWidgetAttribute>): PieDataSet {
        val pieData = mutableListOf<PieEntry>()
        dataSet.forEach { attribute ->
            pieData.add(
                PieEntry(
                    attribute.amount.toFloat()
                )
            )
        }

        return PieDataSet(pieData, "attributes").apply {
            setDrawValues(false)
            sliceSpace = 2f
            selectionShift = 16f
            // Takes only as many colors as there are slices. Example: 3 attributes get
            // colorSecondary plus the first two category_colors.
            setColors(colors.take(dataSet.size))
        }
    }

    /**
     * A single slice of value 1 fills the whole ring, so the chart still draws a full donut when
     * there is nothing to divide.
     */
    private fun createZeroData(): PieDataSet {
        val pieData = mutableListOf<PieEntry>()
        repeat(1) {
            pieData.add(
                PieEntry(
                    1f
                )
            )
        }

        return PieDataSet(pieData, "zeroData").apply {
            setDrawValues(false)
            sliceSpace = 2f
            selectionShift = 16f
            setColors(listOf(colorSecondaryP100))
        }
    }

    private fun resolveColorSecondaryP100(): Int {
        val color = configuration?.config?.parameters?.colorSecondaryP100
        return parseColorParameter(color, requireContext(), R.color.brand_secondary)
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        setupChart()
    }

    private fun showDescriptionDialog() {
        // The widget value may be null, and then the dialog gets a null description.
        val widget = viewModel.widget.value
        val infoBottomSheetDialog = InfoBottomSheetDialog().apply {
            arguments = bundleOf(
                "description_html_extra" to widget?.descriptionHtml
            )
        }
        infoBottomSheetDialog.show(
            childFragmentManager,
            InfoBottomSheetDialog::class.java.simpleName
        )
    }

    private fun setupRecyclerView() {
        binding.attributesList.adapter = adapter
        val radius = 16.dpToPx()
        binding.attributesList.addDivider(
            startPadding = radius,
            endPadding = radius,
        )
    }

    private fun setupChart() = with(binding.pieChart) {
        description.isEnabled = false
        isDrawHoleEnabled = true
        setTransparentCircleRadius(0f)
        holeRadius = 60f
        isRotationEnabled = false
        // Chart taps cannot select slices; the highlight is set only by showAttributes.
        setHighlightPerTapEnabled(false)
        legend.isEnabled = false
        setDrawCenterText(false)
        setHoleColor(Color.WHITE)
        setDrawEntryLabels(false)
    }

    private fun setupProfile(profile: Profile?) {
        // Example: a profile with a non-blank name and a different id from the current user shows
        // the name; the current user's own profile hides it.
        val isVisible = !profile?.fullName.isNullOrBlank() &&
                profile?.id != profileManager.getCurrentUser()?.id

        binding.userName.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.userName.text = profile?.fullName
    }

    /**
     * If the host activity is not an AppCompatActivity, the toolbar setup is skipped with no
     * error.
     */
    private fun setupToolbar() = (requireActivity() as? AppCompatActivity)?.apply {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupWidget(widget: Widget.CategoryBreakdownWidget) {
        binding.title.text = widget.title
        binding.infoButton.apply {
            isVisible = !widget.descriptionHtml.isNullOrBlank()
            setOnSafeClick { showDescriptionDialog() }
        }

        // Chooses the placeholder ring when allIsZero holds; otherwise each attribute gets a
        // slice.
        val data = if(widget.data.allIsZero) zeroData else buildPieData(widget.data.attributes)

        val pieCategoryData = PieData(data).apply {
            setDrawValues(false)
        }
        binding.pieChart.data = pieCategoryData
    }

    private fun showAttributes(attributes: List<CategoryWidgetAttribute>) {
        adapter.submitList(attributes)
        // Only the first highlighted attribute is used, even if several are flagged.
        val index = attributes.indexOfFirst { it.isHighlighted }
        if (index == -1) {
            binding.categoryLabel.setTranslated(R.string.label_total, -1)
            // With no highlight, the center shows the total. Example: amounts 2 and 3 show 5, and
            // an empty list sums to zero.
            binding.categoryAmount.text = attributes.sumOf { it.amount }.toString()
            binding.pieChart.highlightValues(null)
        } else {
            binding.categoryLabel.text = attributes[index].category
            binding.categoryAmount.text = attributes[index].amount.toString()
            // Highlights slice x = index in data set 0, which matches list position because
            // buildPieData keeps attribute order.
            binding.pieChart.highlightValue(index.toFloat(), 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCategoryWidgetFullscreenBinding.inflate(
            inflater,
            container,
            false
        )
        // Views are configured and observers attached before the arguments are restored, so
        // callbacks find the adapter and chart already set up.
        setupViews()
        observeViewModel()
        viewModel.restoreFromBundle(arguments)
        return binding.root
    }

    private fun observeViewModel() = with(viewModel) {
        observeFragment(profile, this@CategoryWidgetFullscreenFragment, ::setupProfile)
        observeFragment(widget, this@CategoryWidgetFullscreenFragment, ::setupWidget)
        observeFragment(attributes, this@CategoryWidgetFullscreenFragment, ::showAttributes)
    }
}
