package contactpicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import androidx.lifecycle.g0_2

import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

class ContactViewModel : ViewModel() {

    /**
     * Kept private so that only selectContact can publish a contact.
     */
    private val mutableContact = g0_2<ContactUIModel>()
    val contact: b0_2<ContactUIModel> get() = mutableContact

    fun selectContact(contactUIModel: ContactUIModel) {
        mutableContact.l(contactUIModel)
    }
}
