/*
 * Shows the linkable contact list inside a parent screen and lets the user open a contact's link
 * details or ask the parent's shared view model to create a new contact. The list content comes
 * from this fragment's own pager. The create button's enabled state and spinner follow the parent
 * model's result, and that enabled state also decides whether contact taps navigate.
 */
package com.evrinex.evrinex.core.linkusercontact.contact.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import contactlink.LinkContactViewModel
import app.contacts3.ContactsFragment
import app.contacts.linkable.LinkableContactsPager
import ui.state.UiState as ContactListState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.setOnSafeClick

class LinkContactListFragment : ContactsFragment() {


    /**
     * Koin scopes this pager to this fragment, and the base class reaches it through the viewModel
     * override.
     */
    private val listViewModel: LinkableContactsPager by viewModel()

    // Shared with the parent fragment
    private val linkViewModel: LinkContactViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override val viewModel: LinkableContactsPager
        get() = listViewModel

    private fun handleCreateClick(v: View) {
        linkViewModel.createContact()
    }

    /**
     * The button stays disabled with its spinner running for the whole Loading phase. Both Loaded
     * and Error stop the spinner and enable the button again.
     */
    private fun updateCreateButton(state: UiState<*>) {
        binding.btnCreateNew.isEnabled = state !is UiState.Loading

        when (state) {
            is UiState.Loaded, is UiState.Error -> binding.btnCreateNew.stopLoading()
            UiState.Loading -> binding.btnCreateNew.startLoading()

        }
    }
    
    
    /**
     * ContactListState is the list's own state type, separate from the UiState the create button
     * follows. The button is hidden while the list itself is loading.
     */
    override fun renderState(state: ContactListState) {
        super.renderState(state)
        binding.btnCreateNew.isVisible = state !is ContactListState.Loading
    }

    override fun onContactClicked(contact: ContactUIModel) {
        // Enablement works as a busy flag: while a create request is Loading, contact taps are
        // ignored.
        if (binding.btnCreateNew.isEnabled) {
            findNavController().navigate(
                R.id.linkContactInfoFragment,
                bundleOf("contact_extra" to contact)
            )
        }
    }

    override fun setupViews() {
        super.setupViews()

        binding.btnCreateNew.text = translationsManager.getTranslatedValue(R.string.button_create_a_new_contact)
        binding.btnCreateNew.setOnSafeClick {
            handleCreateClick(it)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        linkViewModel.result.observe(viewLifecycleOwner) {
            updateCreateButton(it)
        }
    }

}
