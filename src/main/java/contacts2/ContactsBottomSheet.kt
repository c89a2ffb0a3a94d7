/*
 * Shows a bottom sheet dialog that lists contacts from ContactsViewModel, lets the user search and
 * page through them, and reports the picked contact through a callback. newInstance puts the title
 * and back-button flag into the arguments, and the listeners are set through chainable setters;
 * the listeners live only in fields, not in the arguments bundle. onCreateView inflates the
 * binding and subscribes to the view model's state once, and onViewCreated expands the sheet,
 * wires the views and requests the first page. Each state update toggles the progress bar or
 * pushes the list into the adapter, and picking a contact, cancelling or going back dismisses the
 * sheet.
 */
package contacts2

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.contacts.ContactsAdapter
import app.ext.createDivider
import app.ui.binding.ContactsBottomSheetBinding
import app.util.hideSoftInput
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import config.ColorScheme
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

class ContactsBottomSheet : BottomSheetDialogFragment() {

    private val viewModel by viewModel<ContactsViewModel>()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val themeManager: ColorScheme by inject()
    private val thumbor: Thumbor by inject()

    private lateinit var binding: ContactsBottomSheetBinding

    private val configuration by lazy { configurationsManager.configuration }
    private val parameters by lazy { configuration?.config?.parameters }
    private val accentColor by lazy {
        // Lazy, so requireContext is first called from setupViews or setupBackButton, after the
        // view exists and the fragment is attached.
        parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
    }
    private val title: String? by lazy { arguments?.getString(KEY_TITLE) }
    /**
     * The "?: false" covers missing arguments; a null flag stored by newInstance reads back as
     * false from getBoolean.
     */
    private val showBackButton by lazy { arguments?.getBoolean(KEY_SHOW_BACK_BUTTON) ?: false }

    /**
     * The adapter calls back into this fragment for taps and for loading the next page.
     */
    private val adapter: ContactsAdapter by lazy {
        ContactsAdapter(
            configuration,
            thumbor,
            themeManager,
            ::onContactClicked,
            ::onLoadMoreContacts
        )
    }
    private var onContactSelectedListener: ((contact: ContactUIModel) -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    /**
     * Returns this so calls chain, e.g. newInstance(t, true).setOnCancelListener {
     * }.setOnContactSelectedListener { }.
     */
    fun setOnCancelListener(listener: (() -> Unit)): ContactsBottomSheet {
        onCancelListener = listener
        return this
    }

    fun setOnContactSelectedListener(listener: ((contact: ContactUIModel) -> Unit)): ContactsBottomSheet {
        onContactSelectedListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept across view recreation, so the state is observed only once.
        if (!this::binding.isInitialized) {
            binding = ContactsBottomSheetBinding.inflate(inflater, container, false)

            observeViewModel()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Views are wired before loadInitial so the adapter is attached when results arrive; since
        // this runs on every view creation, the first page is requested again after recreation.
        setupViews()
        viewModel.loadInitial()
    }

    private fun observeViewModel() {
        // Observes with the fragment as lifecycle owner; together with the guard in onCreateView
        // this registers a single observer for the fragment's lifetime.
        viewModel.state.observe(this, ::handleViewState)
    }

    private fun handleViewState(state: UiState) {
        when (state) {
            is UiState.Error -> {
                binding.progressBar.isVisible = false
            }
            is UiState.Loading -> {
                binding.progressBar.isVisible = true
            }
            is UiState.Success -> {
                binding.progressBar.isVisible = false
                // The Success payload is treated as the contact list; an empty list shows the
                // no-results label and clears the adapter.
                val contacts = state.data as List<ContactUIModel>
                showNoResults(contacts.isEmpty())
                adapter.submitList(contacts)
            }
        }
    }

    private fun onContactClicked(contact: ContactUIModel) {
        onContactSelectedListener?.invoke(contact)
        // The selection listener runs before dismiss, unlike cancel, which runs its listener after
        // dismiss.
        dismiss()
    }

    private fun onLoadMoreContacts() {
        viewModel.loadMore()
    }

    private fun setupViews() = binding.run {
        setupBackButton()
        bindTranslations()
        progressBar.indeterminateTintList = ColorStateList.valueOf(accentColor)
        recyclerView.apply {
            // Makes the list at least as tall as the display, so the expanded sheet is filled even
            // with few or no rows.
            minimumHeight = this@ContactsBottomSheet.resources.displayMetrics.heightPixels
            adapter = this@ContactsBottomSheet.adapter
            setupRecyclerView()
        }
        searchView.setOnEditorActionListener { query -> onSearchSubmitted(query) }
        btnCancel.setOnClickListener(::onCancelClicked)
    }

    private fun setupBackButton() {
        if (showBackButton) {
            binding.ivBack.run {
                val drawable = DrawerArrowDrawable(binding.root.context).apply {
                    // Progress 1 draws the drawable as a back arrow.
                    progress = 1f
                    setColor(accentColor)
                }
                setImageDrawable(drawable)
                isVisible = true
                setOnSafeClick(this@run, ::onBackClicked)
                binding.searchView.adjustForBackButton()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        // The binding survives view recreation, so this check keeps a second divider decoration
        // from being stacked when setupViews runs again.
        if (binding.recyclerView.itemDecorationCount == 0) {
            ContextCompat.getDrawable(binding.root.context, R.drawable.divider_gray)?.let { drawable ->
                val topOffset = resources.getDimension(R.dimen.opp_man_contact_divider_offset).toInt()
                binding.recyclerView.addItemDecoration(
                    drawable.createDivider(startPadding = topOffset)
                )
            }
        }
    }

    private fun bindTranslations() = translationsManager.run {
        binding.btnCancel.text = getTranslationValueByKey(R.string.button_cancel)
        // A title passed to newInstance replaces the translated send label; a null title falls
        // back to it.
        binding.tvSend.text = title ?: getTranslationValueByKey(R.string.label_send)
        binding.searchView.setHint(getTranslationValueByKey(R.string.label_search))
        binding.tvNoResult.text = getTranslationValueByKey(R.string.search_no_results)
    }

    private fun onSearchSubmitted(query: String) {
        viewModel.search(query)
    }

    private fun onCancelClicked(v: View) {
        // Hides the keyboard opened by the search field before the dialog goes away.
        v.hideSoftInput()
        dismiss()
        onCancelListener?.invoke()
    }

    private fun onBackClicked(v: View) {
        // Back only dismisses; neither listener is invoked.
        dismiss()
    }

    private fun showNoResults(show: Boolean) {
        // Posted on the root view with a 100 ms delay, so the label changes after the list has
        // been submitted.
        binding.root.postDelayed({
            binding.tvNoResult.isVisible = show
        }, 100)
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SHOW_BACK_BUTTON = "KEY_SHOW_BACK_BUTTON"

        /**
         * Both parameters may be null: a null title uses the translated send label, and a null
         * flag hides the back button.
         */
        fun newInstance(title: String?, showBackButton: Boolean?) =
            ContactsBottomSheet().apply {
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_SHOW_BACK_BUTTON to showBackButton
                )
            }
    }

}
