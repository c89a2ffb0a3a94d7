/*
 * Shows a list of enrollment contacts driven by the state stream of EnrollmentsViewModel, with a
 * sort chip, an empty view and loading indicators. onCreateView inflates the binding once and sets
 * up the toolbar, recycler and chip. onViewCreated then subscribes to results and asks the view
 * model to refresh. handleState switches visibility and passes successful lists to the adapter.
 * Choosing an entry in the sort dialog updates both the chip label and the view model's sort
 * order, and taps on a contact or its action navigate with the contact stored under
 * "contact_extra".
 */
package com.evrinex.evrinex.bundleTorveFen.enrollments.list

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.enrollment.EnrollmentsState
import app.enrollment.EnrollmentsState.EnrollmentsError
import app.enrollment.EnrollmentsState.EnrollmentsInitLoading
import app.enrollment.EnrollmentsState.EnrollmentsLoading
import app.enrollment.EnrollmentsState.EnrollmentsNoData
import app.enrollment.EnrollmentsState.EnrollmentsSuccess
import app.enrollments.EnrollmentsViewModel
import app.util.showToast
import app.ui.binding.EnrollmentListBinding
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.enrollment.model.BravoZaOrder
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import enrollment.contact.ContactAdapter
import bravoza.BravoZaDialog
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import todo.sort.TodoSortDialog

class EnrollmentListFragment : Fragment() {

    private val viewModel: EnrollmentsViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val thumbor: Thumbor by inject()

    /**
     * These lazies resolve in a chain: the adapter reads parameters, which reads configuration
     * from ConfigurationsManager. secondaryColor calls requireContext, so it must first be read
     * while the fragment is attached.
     */
    private val configuration: Configuration? by lazy { loadConfiguration() }
    private val parameters: Parameters? by lazy { loadParameters() }
    private val secondaryColor: Int by lazy { resolveSecondaryColor() }
    private val adapter: ContactAdapter by lazy { createEnrollmentsAdapter() }
    private lateinit var binding: EnrollmentListBinding
    private val arrowUpEnabled by lazy { readArrowUpArgument() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding survives view recreation, so a returning fragment reuses the same root and
        // setupViews runs only once per fragment instance.
        if(!::binding.isInitialized) {
            binding = EnrollmentListBinding.inflate(inflater, container, false)
            setupViews()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is tied to viewLifecycleOwner and registered on each view creation. refresh
        // is called after observing, so the resulting states reach handleState.
        observeViewModel()
        viewModel.refresh()
    }

    private fun observeViewModel() {
        viewModel.results.observe(viewLifecycleOwner, ::handleState)
    }

    private fun handleState(state: EnrollmentsState) {
        // Visibility is updated for every state, loading ones included. Only success and error
        // states do anything beyond that.
        updateVisibility(state)
        when (state) {
            is EnrollmentsSuccess -> {
                adapter.submitList(state.enrollments)
            }
            is EnrollmentsError -> context?.showToast(state.message)
            else -> { }
        }
    }

    private fun handleOnContactClicked(contact: ContactUIModel?) {
        navigateToContactDetails(contact)
    }

    private fun handleOnActionClicked(contact: ContactUIModel?) {
        navigateToVelteRel(contact)
    }

    /**
     * Passes the configured secondary color, with R.color.brand_secondary as the default resource.
     */
    private fun resolveSecondaryColor(): Int =
        parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)

    private fun loadConfiguration(): Configuration? = configurationsManager.configuration

    private fun loadParameters(): Parameters? = configuration?.config?.parameters

    private fun updateSortLabel(sortOrder: BravoZaOrder) {
        // This is an exhaustive when expression with no else, so any new BravoZaOrder value needs
        // its own label branch here.
        val labelRes = when (sortOrder) {
            BravoZaOrder.DATE_INVITED -> R.string.label_enrollment_sort_date_invited
            BravoZaOrder.EXPIRATION_DATE -> R.string.label_enrollment_sort_expiration_date
            BravoZaOrder.PENDING_FIRST -> R.string.label_enrollment_sort_pending_first
            BravoZaOrder.SHOPPED_FIRST -> R.string.label_enrollment_sort_shopped_first
        }

        binding.chipSort.text = translationsManager.getTranslatedValue(labelRes)
    }

    private fun setupRecyclerView() {
        binding.rvEnrollments.adapter = adapter
        // The guard stops a second divider being stacked on the list. The divider is a 16-dimen
        // square GradientDrawable with no color set, so it acts as spacing between rows.
        if (binding.rvEnrollments.itemDecorationCount == 0) {
            val size = resources.getDimension(R.dimen.dimen_16).toInt()
            val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
            divider.setDrawable(GradientDrawable().apply {
                setSize(size, size)
            })
            binding.rvEnrollments.addItemDecoration(divider)
        }
    }

    private fun setupSortChip() {
        updateSortLabel(viewModel.sortOrder)
        binding.chipSort.isChecked = true
        binding.chipSort.setOnClickListener(::onSortChipClicked)
    }

    private fun onSortChipClicked(view: View) {
        // setupSortChip starts the chip checked, and this line flips that state on every tap
        // before the dialog opens.
        binding.chipSort.isChecked = !binding.chipSort.isChecked
        showSortDialog()
    }

    private fun bindTranslatedTexts() {
        binding.toolbar.title = translationsManager.getTranslatedValue(R.string.title_enrollment_statuses)
        // This default label is overwritten straight away: setupViews runs setupSortChip after
        // this method, and setupSortChip sets the label from viewModel.sortOrder.
        binding.chipSort.text = translationsManager.getTranslatedValue(R.string.label_sort_date_invited)
        binding.emptyView.tvTitle.text = translationsManager.getTranslatedValue(R.string.label_enrollments_empty)
        binding.emptyView.tvMessage.text = translationsManager.getTranslatedValue(R.string.label_enrollments_empty_message)
    }

    private fun setupViews() {

        bindTranslatedTexts()

        // The up arrow appears only when the "arrow_up_enabled_extra" argument is true. A progress
        // of 1f draws the arrow form of the drawer icon.
        if (arrowUpEnabled) {
            binding.toolbar.navigationIcon = DrawerArrowDrawable(context).apply {
                progress = 1f
                color = secondaryColor
            }
            binding.toolbar.setNavigationOnClickListener { onNavigationClicked() }
        }

        setupRecyclerView()
        setupSortChip()
    }

    private fun onNavigationClicked() {
        // Routes through the back dispatcher so that registered callbacks get the event. Nothing
        // happens if the fragment is detached.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Mapping per state: InitLoading shows loadingView and vSortLoading only. Loading shows
     * loadingView and the chip. Success shows the list and the chip. NoData shows the empty view
     * only. Error leaves just the chip visible.
     */
    private fun updateVisibility(state: EnrollmentsState) {
        binding.rvEnrollments.visibility = if (state is EnrollmentsSuccess) View.VISIBLE else View.GONE
        binding.emptyView.root.visibility = if (state is EnrollmentsNoData) View.VISIBLE else View.GONE
        binding.chipSort.visibility = if (state is EnrollmentsNoData || state is EnrollmentsInitLoading) View.GONE else View.VISIBLE
        binding.loadingView.root.visibility = if (state is EnrollmentsInitLoading || state is EnrollmentsLoading) View.VISIBLE else View.GONE
        binding.vSortLoading.visibility = if (state is EnrollmentsInitLoading) View.VISIBLE else View.GONE
    }

    /**
     * Missing arguments or a missing key both yield false.
     */
    private fun readArrowUpArgument(): Boolean =
        arguments?.getBoolean("arrow_up_enabled_extra", false) ?: false

    private fun createEnrollmentsAdapter(): ContactAdapter =
        ContactAdapter(
            parameters,
            translationsManager,
            thumbor,
            ::handleOnContactClicked,
            ::handleOnActionClicked
        )

    private fun showSortDialog() {
        BravoZaDialog
            .newInstance(viewModel.sortOrder)
            .withListener(::onSortOrderSelected)
            .show(childFragmentManager, TodoSortDialog::class.java.simpleName)
    }

    private fun onSortOrderSelected(sortOrder: BravoZaOrder) {
        // The label changes right away, before the view model re-sorts and emits new state.
        updateSortLabel(sortOrder)
        viewModel.setSortOrder(sortOrder)
    }

    private fun navigateToContactDetails(contact: ContactUIModel?) {
        // Both destinations use the same key, and a null contact is passed through as is.
        val args = bundleOf("contact_extra" to contact)
        findNavController().navigate(R.id.navigateToContactDetails, args)
    }

    private fun navigateToVelteRel(contact: ContactUIModel?) {
        val args = bundleOf("contact_extra" to contact)
        findNavController().navigate(R.id.velteRelFragment, args)
    }
}
