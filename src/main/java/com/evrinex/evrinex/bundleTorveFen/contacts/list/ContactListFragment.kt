/*
 * Shows the contact list and drives it through ContactsViewModel. onViewCreated observes the view
 * model's state and filter LiveData, then asks for a refresh and a filter load, and the answers
 * arrive through renderState and renderFilters. Search text, the chip sheets and the adapter's
 * load-more callback all feed back into the view model, which answers with new states. The add,
 * create and import flows open as child sheets of this fragment. Saving a new contact navigates to
 * its details, closing the editor reloads the list, and import starts only after the contacts
 * permission is granted.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.contactfilter.ContactFilter
import app.contactfilter.ContactsState
import app.contactfilter.FilterState
import app.contacts.ContactsAdapter
import app.contacts.editor.ContactEditorBottomSheet
import app.contacts.mapping.toContactUIModel
import app.contacts2.AddContactDialog
import app.ui.binding.ContactListBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.showToast
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.melaleuca.cn.R
import com.squareup.pollexor.Thumbor
import config.ColorScheme
import contacts.ui.ContactsViewModel
import evvato.ImportContactsDialog
import filterselector.FilterSelectorSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import permission.PermissionRequester

/**
 * The opportunity manager's contact list (start destination contactListFragment of
 * ContactListActivity): search, label and type filters, paging, add or import contacts, and a tap
 * opens the contact's details in the same graph.
 */
class ContactListFragment : Fragment() {

    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * exists.
     */
    private lateinit var binding: ContactListBinding

    private val viewModel by viewModel<ContactsViewModel>()
    private val translations by inject<TranslationsManager>()
    private val configurationsManager by inject<ConfigurationsManager>()
    private val imageLoader by inject<Thumbor>()
    private val colorScheme by inject<ColorScheme>()
    private val permissionRequester = PermissionRequester(this)

    /**
     * Created on first use in setupViews, so the configuration it receives is the one current at
     * that moment. A tap on a row opens that contact's details, and reaching the end of the list
     * asks the view model for the next page.
     */
    private val contactsAdapter by lazy {
        ContactsAdapter(
            configuration = configurationsManager.configuration,
            thumbor = imageLoader,
            colorScheme = colorScheme,
            onItemClick = ::openContactDetails,
            onLoadMore = { viewModel.loadNextPage() }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Both observers are tied to viewLifecycleOwner and stop with the view. Because
        // onViewCreated runs again for each new view, for example after coming back from a
        // contact's details, every return refreshes the contacts and reloads the filters.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::renderState)
        viewModel.filterUpdates.observe(viewLifecycleOwner, ::renderFilters)
        viewModel.refreshContacts()
        viewModel.loadFilters()
    }

    private fun setupViews() = with(binding) {
        toolbar.title = translations.getTranslatedValue(R.string.title_contacts)
        // The toolbar gets a back arrow only when the arguments carry arrow_up_enabled_extra set
        // to true. A progress of 1f draws the drawer icon in its arrow form.
        if (arguments?.getBoolean("arrow_up_enabled_extra", false) == true) {
            toolbar.navigationIcon = DrawerArrowDrawable(requireContext()).apply { progress = 1f }
            toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        searchView.setHint(translations.getTranslatedValue(R.string.label_search))
        // Every text the search view reports goes straight to the view model, which answers with
        // new list states.
        searchView.addSearchListener { viewModel.search(it) }
        tvNoResult.text = translations.getTranslatedValue(R.string.search_no_results)
        chipLabels.text = translations.getTranslatedValue(R.string.label_labels)
        chipTypes.text = translations.getTranslatedValue(R.string.label_all_types)
        // Each chip opens a sheet with the options the view model currently holds. The chosen ids
        // go back through selectLabels or selectTypes, and the chip text later changes through
        // renderFilters.
        chipLabels.setOnSafeClick {
            showFilterSheet(R.string.label_labels, viewModel.getLabelOptionsState()) { viewModel.selectLabels(it) }
        }
        chipTypes.setOnSafeClick {
            showFilterSheet(R.string.label_contact_type, viewModel.getTypeOptionsState()) { viewModel.selectTypes(it) }
        }
        emptyView.noContactsTitle.text = translations.getTranslatedValue(R.string.label_no_contacts)
        emptyView.noContactsMessage.text = translations.getTranslatedValue(R.string.label_no_contacts_message)
        emptyView.btnAddContact.text = translations.getTranslatedValue(R.string.button_create_contact)
        emptyView.btnImportContacts.text = translations.getTranslatedValue(R.string.button_import_phone_contacts)
        emptyView.btnAddContact.setOnSafeClick { showContactEditor() }
        emptyView.btnImportContacts.setOnSafeClick { showImportContacts() }
        fabAddContact.setOnSafeClick { showAddContactDialog() }
        // The configured secondary colour tints the add button, with brand_secondary passed as the
        // colour to use by default.
        val secondary = configurationsManager.configuration?.config?.parameters?.colorSecondary
            .parseColorParameter(root.context, R.color.brand_secondary)
        fabAddContact.backgroundTintList = android.content.res.ColorStateList.valueOf(secondary)
        rvContacts.adapter = contactsAdapter
        // An import sheet restored after a rotation has lost its listener, so it is given it again.
        (childFragmentManager.findFragmentByTag(ImportContactsDialog::class.java.simpleName) as? ImportContactsDialog)
            ?.setOnSelectedListener { viewModel.importContactsChunked(it) }
    }

    /**
     * Error only shows a toast and leaves the list as it was. Loading, Refreshing and Empty change
     * nothing on screen.
     */
    private fun renderState(state: ContactsState) = with(binding) {
        when (state) {
            is ContactsState.ContactsFetched -> {
                // For example, a filter that matches nothing arrives here as an empty list. The
                // empty view is then hidden and the "no results" text is shown instead, because
                // the user does have contacts.
                contactsAdapter.submitList(state.contacts)
                if (state.scrollToTop) rvContacts.scrollToPosition(0)
                showList(contacts = state.contacts.isNotEmpty())
            }
            // An empty first page with no filter or query: the user has no contacts yet.
            ContactsState.Idle -> {
                contactsAdapter.submitList(emptyList())
                emptyView.root.isVisible = true
                tvNoResult.isVisible = false
            }
            is ContactsState.Error -> context?.showToast(state.message)
            ContactsState.Loading, ContactsState.Refreshing, ContactsState.Empty -> Unit
        }
    }

    /**
     * contacts is true when the fetched page has items. Whether or not it does, the "no contacts
     * yet" view is hidden.
     */
    private fun showList(contacts: Boolean) = with(binding) {
        emptyView.root.isVisible = false
        tvNoResult.isVisible = !contacts
    }

    private fun renderFilters(state: FilterState) = with(binding) {
        when (state) {
            is FilterState.InitialState -> Unit
            is FilterState.LabelsChecked -> chipLabels.text = chipText(R.string.label_labels, state.labels)
            is FilterState.TypesChecked -> chipTypes.text = chipText(R.string.label_all_types, state.types)
        }
    }

    /**
     * For example, labels titled "Family" and "Friends" give "Family, Friends". An empty selection
     * shows the translated allRes text, such as "all types".
     */
    private fun chipText(allRes: Int, selected: List<ContactFilter>): String =
        if (selected.isEmpty()) translations.getTranslatedValue(allRes)
        else selected.joinToString(", ") { it.filterTitle }

    private fun showFilterSheet(titleRes: Int, options: List<ContactFilter>, onSelected: (List<String?>) -> Unit) {
        // With no options to pick from, a tap on the chip opens nothing.
        if (options.isEmpty()) return
        FilterSelectorSheet.newInstance(translations.getTranslatedValue(titleRes))
            .setValues(options)
            .setListener<ContactFilter> { selected -> onSelected(selected.map { it.id }) }
            .show(childFragmentManager, FilterSelectorSheet::class.java.simpleName)
    }

    private fun showAddContactDialog() {
        // This dialog offers the same two routes as the empty view's buttons: create a contact or
        // import phone contacts.
        AddContactDialog()
            .setOnCreateContactCallback(::showContactEditor)
            .setOnImportContactsCallback(::showImportContacts)
            .show(childFragmentManager, AddContactDialog::class.java.simpleName)
    }

    private fun showContactEditor() {
        // The save callback opens the saved contact's details. Dismissal reloads the list, so a
        // contact created here shows up on return.
        ContactEditorBottomSheet()
            .setOnSaveCallback { contact -> openContactDetails(contact.toContactUIModel()) }
            .setOnDismissCallback { viewModel.refreshContacts() }
            .show(childFragmentManager, ContactEditorBottomSheet::class.java.simpleName)
    }

    private fun showImportContacts() {
        // The permission is requested on each import tap, and the answer arrives in
        // onContactsPermissionResult.
        permissionRequester.withPermissions(Permission.ContactsPermission).launch(::onContactsPermissionResult)
    }

    private fun onContactsPermissionResult(granted: Boolean) {
        // A refused permission opens nothing, so the address book is not read.
        if (!granted) return
        // The sheet is shown under the class-name tag that setupViews looks up, so a recreated
        // fragment can hand the listener to the restored sheet.
        ImportContactsDialog()
            .setOnSelectedListener { viewModel.importContactsChunked(it) }
            .show(childFragmentManager, ImportContactsDialog::class.java.simpleName)
    }

    private fun openContactDetails(contact: ContactUIModel) {
        // The contact travels under "contact_extra". bundleOf accepts only types a Bundle can
        // hold, so ContactUIModel must stay one of them.
        findNavController().navigate(R.id.navigateToContactDetails, bundleOf("contact_extra" to contact))
    }
}
