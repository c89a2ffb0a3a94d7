/*
 * Holds the picked contact as LiveData; selectContact uses postValue, so it can be called from any
 * thread and observers receive the value on the main thread.
 */
package contactpicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

class ContactViewModel : ViewModel() {

    private val mutableContact = MutableLiveData<ContactUIModel>()
    val contact: LiveData<ContactUIModel> get() = mutableContact

    fun selectContact(contactUIModel: ContactUIModel) {
        mutableContact.postValue(contactUIModel)
    }
}
