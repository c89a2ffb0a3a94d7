/*
 * Shows a bottom sheet where the user searches contacts, ticks some or all of them and hands the
 * chosen ones back to the caller as CreateContactBody items. When the view is created, the
 * fragment asks the view model to load contacts. It then renders two live values: the UI state,
 * which drives the spinner, the list and the empty label, and the selected count, which drives the
 * import button. Search text, row taps and the select-all row go to the view model, which holds
 * the selection. Callers set their listeners through the chained setters before showing the sheet.
 */
package evvato

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import app.contacts4.ContactListItem
import com.evrinex.core.torvefen.model.CreateContactBody
import app.ext.createDivider
import app.ui.binding.TorveFenImportContactBinding
import app.util.hideSoftInput
import app.util.parseColorParameter
import app.util.setEnabledAndAlphaDefault
import app.util.setOnSafeClick
import contacts.select.ContactSelectionAdapter
import ui.state.UiState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImportContactsDialog : BottomSheetDialogFragment() {

    private lateinit var binding: TorveFenImportContactBinding

    /**
     * Cleared in onImportClicked, so an instance delivers a selection at most once.
     */
    private var onSelectedListener: ((contacts: List<CreateContactBody>) -> Unit)? = null
    /**
     * Invoked and then cleared in onDismiss, so a second dismiss does not call the caller again.
     */
    private var onDismissListener: (() -> Unit)? = null

    private val viewModel: EvvaToViewModel by viewModel()

    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val screenViewAnalytics: ScreenViewAnalytics by inject()

    /**
     * Null when no configuration has been loaded; secondaryColor then receives a null parameter.
     */
    private val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }
    /**
     * Passes R.color.brand_secondary as the default. Because requireContext throws before
     * attachment, this is first read in setupViews, once a context exists.
     */
    private val secondaryColor: Int by lazy {
        parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)
    }

    /**
     * Belongs to the fragment rather than the view, so it survives view recreation. A row tap
     * toggles one contact, and the select-all row hands over the whole current list.
     */
    private val contactsAdapter = ContactSelectionAdapter(
        onContactSelected = { contact -> addContact(contact) },
        onSelectAllButtonClicked = { importContacts() }
    )

    /**
     * Returns this, so it can be chained with setOnDismissListener.
     */
    fun setOnSelectedListener(onSelectedListener: (contacts: List<CreateContactBody>) -> Unit): ImportContactsDialog {
        this.onSelectedListener = onSelectedListener
        return this
    }

    fun setOnDismissListener(onDismissListener: () -> Unit): ImportContactsDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
        // Logged once per fragment creation, before any view exists.
        viewModel.logImportStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across onCreateView calls, and observers are registered only on the
        // first inflation. Because they use the fragment as lifecycle owner, registering them
        // again would add duplicate observers.
        if (!::binding.isInitialized) {
            binding = TorveFenImportContactBinding.inflate(inflater, container, false)
            observeViewModel()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()
        onDismissListener = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // The adapter is attached here, before importContacts starts loading, so results always
        // have a list to fill.
        setupViews()
        logScreenView()
        viewModel.importContacts()
    }

    private fun logScreenView() {
        screenViewAnalytics.logScreenView(
            bundleOf(
                "screen_name" to InteractionParamValue.SCREEN_NAME_IMPORT_CONTACTS.toAnalyticsParamValue(),
                "screen_class" to this::class.java.simpleName,
                InteractionParam.SECTION.toAnalyticsParam() to InteractionParamValue.SECTION_TORVEFEN_CONTACTS.toAnalyticsParamValue()
            )
        )
    }

    private fun observeViewModel() {
        viewModel.uiStateLive.observe(this) { state ->
            handleUiState(state)
        }
        viewModel.visibleCountLive.observe(this) { count ->
            updateImportButtonVisibility(count)
        }
    }

    private fun handleUiState(state: UiState) {
        when (state) {
            is UiState.Loading -> {
                binding.progressBar.visibility = VISIBLE
            }

            is UiState.Success -> {
                binding.progressBar.visibility = GONE
                // Success.data must hold ContactListItem values; the cast is not checked at
                // runtime.
                @Suppress("UNCHECKED_CAST")
                contactsAdapter.submitList(state.data as List<ContactListItem>)
                // Show the no-result label after a short delay
                binding.root.postDelayed({
                    // Reads the list carried by this state, so an empty search result shows the
                    // label about 100 ms after the list is cleared.
                    binding.tvNoResult.visibility =
                        if ((state.data as List<*>).isEmpty()) VISIBLE else GONE
                }, 100)
            }

            is UiState.Error -> {
                // Only the spinner is hidden; the list keeps whatever it showed before.
                binding.progressBar.visibility = GONE
            }
        }
    }

    private fun updateImportButtonVisibility(visibleSelectedCount: Int) {
        // A count of 0 disables the button and dims it, while any positive count, such as 3,
        // enables it.
        binding.tvImport.setEnabledAndAlphaDefault(visibleSelectedCount > 0)
    }

    private fun addContact(contact: ContactListItem.ContactItem) {
        viewModel.toggleContact(contact)
    }

    private fun importContacts() {
        // Sends the rows the adapter currently displays, not a list the fragment keeps itself.
        viewModel.updateSelectAll(contactsAdapter.currentList)
    }

    private fun bindTranslations() = binding.run {
        tvCancel.text = translationsManager.getTranslationValueByKey(R.string.button_cancel)
        tvTitle.text =
            translationsManager.getTranslationValueByKey(R.string.label_import_contacts)
        tvImport.text = translationsManager.getTranslationValueByKey(R.string.button_import)
        searchView.setHint(translationsManager.getTranslationValueByKey(R.string.label_search))
        tvNoResult.text = translationsManager.getTranslationValueByKey(R.string.search_no_results)
    }

    private fun setupViews() = binding.run {
        bindTranslations()
        progressBar.indeterminateTintList = ColorStateList.valueOf(secondaryColor)
        // Keeps the list at least as tall as the screen, however few rows it holds.
        binding.rvContacts.minimumHeight = resources.displayMetrics.heightPixels
        rvContacts.adapter = contactsAdapter
        // setupViews runs again when the retained binding is reused, and this check stops a second
        // divider from being stacked.
        if (rvContacts.itemDecorationCount == 0) {
            ContextCompat.getDrawable(binding.root.context, R.drawable.divider_gray)
                ?.let { divider ->
                    rvContacts.addItemDecoration(
                        divider.createDivider(
                            resources.getDimension(R.dimen.opp_man_selectable_contact_divider_offset)
                                .toInt(),
                        )
                    )
                }
        }
        searchView.addSearchListener { searchText ->
            run {
                onSearchTextChanged(searchText)
            }
        }
        tvCancel.setOnClickListener { view -> onCancelClicked(view) }
        tvImport.setOnSafeClick { view ->
            onImportClicked(view)
        }
    }

    private fun onSearchTextChanged(searchText: String) {
        viewModel.applySearchFilter(searchText)
    }

    private fun onCancelClicked(view: View) {
        // Hides the keyboard first, because the search field may still have focus when the sheet
        // closes.
        view.hideSoftInput()
        dismiss()
    }

    private fun onImportClicked(view: View) {
        val contacts = viewModel.getSelectedContactBodies()
        // With nothing selected, logging and the listener are skipped, but the sheet still closes.
        if (contacts.isNotEmpty()) {
            viewModel.logSelectAll(contacts.size)
            onSelectedListener?.invoke(contacts)
        }
        // Cleared even when it was not invoked, so a later import on this instance reports
        // nothing.
        onSelectedListener = null
        dismiss()
    }
}
