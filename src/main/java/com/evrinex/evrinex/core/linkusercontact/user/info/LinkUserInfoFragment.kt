/*
 * Shows the selected user on the contact conflict screen and passes each contact selection to the
 * link view model shared with the parent. That model's result disables the keep and override
 * buttons while Loading and ends their loading indicator once the result is Loaded or Error.
 * Observation starts in onViewCreated, after the base setup.
 */
package com.evrinex.evrinex.core.linkusercontact.user.info

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import app.toolbar.ContactConflictFragment
import app.linkcontact.LinkContactViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState

class LinkUserInfoFragment : ContactConflictFragment() {

    // Shared with the parent fragment
    private val userViewModel: LinkContactViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private fun observeSelection() {
        userViewModel.result.observe(viewLifecycleOwner) {
            updateUserInfoState(it)
        }
    }

    /**
     * The Loading branch leaves the indicator unchanged, so only Loaded and Error call
     * stopButtonLoading.
     */
    private fun updateUserInfoState(state: UiState<*>) {
        val isLoading = state is UiState.Loading
        binding.btnKeepData.isEnabled = !isLoading
        binding.btnOverrideContact.isEnabled = !isLoading

        when (state) {
            is UiState.Loaded<*>, is UiState.Error<*> -> stopButtonLoading()
            UiState.Loading -> {}
        }
    }

    override fun onContactSelected(contact: ContactUIModel, isSelected: Boolean) {
        super.onContactSelected(contact, isSelected)

        // Contacts without a relatedUserId still go to the base class, but they are not linked.
        val relatedUserId = contact.relatedUserId
        if (relatedUserId != null) {
            userViewModel.linkContact(relatedUserId, isSelected)
        }
    }

    override fun bindContent() {
        super.bindContent()
        binding.tvSelectedContact.text = translations.getTranslatedValue(R.string.label_selected_user)
        val drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_profile_20dp)
        // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are first set
        // to a dimen_24 square. If the drawable is null, no start icon is shown.
        val iconSize = resources.getDimensionPixelSize(R.dimen.dimen_24)
        drawable?.setBounds(0, 0, iconSize, iconSize)
        binding.tvSelectedContact
            .setCompoundDrawablesRelative(drawable, null, null, null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        observeSelection()
    }
}
