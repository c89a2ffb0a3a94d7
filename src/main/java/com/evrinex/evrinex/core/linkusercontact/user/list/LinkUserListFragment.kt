/*
 * Shows linkable users through the inherited contacts list, and on a tap navigates to the link
 * user info destination with the tapped contact stored under "contact_extra".
 */
package com.evrinex.evrinex.core.linkusercontact.user.list

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import app.contacts3.ContactsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import users.linkable.LinkableUsersSource

/**
 * Fragment showing the list of users to link.
 * @property [viewModel] based on [LinkableUsersSource]
 */
class LinkUserListFragment : ContactsFragment() {

    /**
     * Koin supplies this source as the base class's view model, so the list content comes from it.
     */
    override val viewModel by viewModel<LinkableUsersSource>()
    override fun onContactClicked(contact: ContactUIModel) {
        findNavController().navigate(
            R.id.linkUserInfoFragment,
            bundleOf("contact_extra" to contact)
        )
    }
}
