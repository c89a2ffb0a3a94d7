/*
 * Reuses the base contacts screen with ContactsLoader as its data source and passes a tapped
 * contact to the ContactViewModel.
 */
package contacts.ui2

import app.contacts3.ContactsFragment as BaseContactsFragment
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import contactpicker.ContactViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactsFragment : BaseContactsFragment() {
    override val viewModel: ContactsLoader by viewModel<ContactsLoader>()
    /**
     * The view model is scoped to the parent fragment, so the parent observes the same selection
     * instance.
     */
    private val contactUiViewModel: ContactViewModel by viewModel(ownerProducer = { requireParentFragment() })
    override fun onContactClicked(contact: ContactUIModel) {
        contactUiViewModel.selectContact(contact)
    }
}
