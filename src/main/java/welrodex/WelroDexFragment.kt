package welrodex

import app.contacts3.ContactsFragment
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import contactpicker.ContactViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelroDexFragment : ContactsFragment() {

    private val contactsViewModel: TodoRelatedUsersPaginator by viewModel<TodoRelatedUsersPaginator>()
    /**
     * Exposes the Koin-injected paginator to the base fragment as its view model.
     */
    override val viewModel: TodoRelatedUsersPaginator get() = contactsViewModel

    // Scoped to the parent fragment
    private val selectionViewModel: ContactViewModel by viewModel<ContactViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * The parent-scoped view model is resolved on first use here. requireParentFragment throws
     * IllegalStateException if this fragment is not nested in a parent.
     */
    override fun onContactClicked(contact: ContactUIModel) {
        selectionViewModel.selectContact(contact)
    }
}
