/*
 * Links a chosen contact through a LinkContactViewModel that is shared with the parent fragment.
 * Picking a contact first runs the base class handling and then asks the view model to link it.
 * The view model's result stream drives the two action buttons: both are disabled while loading,
 * and loaded or error states stop the button spinner. bindContent adds a translated label with a
 * start icon.
 */
package com.evrinex.evrinex.core.linkusercontact.contact.info

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.toolbar.ContactConflictFragment
import app.state.UiState
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import contactlink.LinkContactViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LinkContactInfoFragment : ContactConflictFragment() {

    /**
     * Because the view model is scoped to the parent fragment, this fragment and the parent share
     * one instance and its result.
     */
    private val viewModel: LinkContactViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private fun observeViewState() {
        // Observe ui events
        viewModel.result.observe(viewLifecycleOwner) { renderState(this, it) }
    }

    /**
     * While the state is Loading, both buttons are disabled. Loaded and Error enable them again
     * and end the button loading indicator.
     */
    private fun renderState(container: LinkContactInfoFragment, state: UiState<*>) {
        val isLoading = state is UiState.Loading
        container.binding.btnKeepData.isEnabled = !isLoading
        container.binding.btnOverrideContact.isEnabled = !isLoading
        when (state) {
            UiState.Loading -> {}
            is UiState.Loaded<*> -> {
                container.stopButtonLoading()
            }
            is UiState.Error<*> -> {
                container.stopButtonLoading()
            }
        }
    }

    override fun onContactSelected(contactUIModel: ContactUIModel, selectSubcontact: Boolean) {
        super.onContactSelected(contactUIModel, selectSubcontact)
        viewModel.linkContact(contactUIModel, selectSubcontact)
    }

    override fun bindContent() {
        super.bindContent()

        binding.tvSelectedContact.text = translations.getTranslatedValue(R.string.label_selected_contact)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_contact_20dp)
        val bounds20Dp = resources.getDimensionPixelSize(R.dimen.dimen_24)
        // setCompoundDrawablesRelative keeps the drawable's existing bounds, so a square size is
        // set first. If the drawable is null, no start icon is shown.
        drawable?.setBounds(0, 0, bounds20Dp, bounds20Dp)
        binding.tvSelectedContact.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts after super.onViewCreated, so the binding used by renderState is
        // already in place.
        observeViewState()
    }
}
