/*
 * Holds the contact being edited in one field: the extra's model first, then the server's copy.
 * Every action reads its id from that field. loadIdentifiers must run first; until it finds the
 * extra, submit, delete and unlink return without posting. Each action posts Empty and then one
 * result to the single state. postValue keeps only the latest value when several are posted before
 * the main thread runs, so an observer may miss an intermediate state.
 */
package app.contactedit

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contacts.editor.ContactEditorViewModel
import app.contacts.mapping.toContactUIModel
import app.util.FileResolver
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.torvefen.interactor.AddContact
import com.evrinex.core.torvefen.interactor.DeleteContact
import com.evrinex.core.torvefen.interactor.EditContact
import com.evrinex.core.torvefen.interactor.LoadEditContactData
import com.evrinex.core.torvefen.interactor.LoadManageContactIdentifiers
import com.evrinex.core.torvefen.interactor.UnlinkContact
import com.evrinex.core.torvefen.interactor.UpdateCommunicationMethods
import com.evrinex.core.torvefen.model.CommunicationMethod
import com.evrinex.core.torvefen.model.ContactBirthday
import com.evrinex.core.torvefen.model.EditContactBody
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import contact.state.ContactState
import kotlinx.coroutines.launch

/**
 * Edit version of the contact editor view model. Loads the contact passed as "contact_extra"
 * with the identifiers and posts it as [ContactState.Details]; saving edits the contact and its
 * communication methods instead of creating one; the contact can also be deleted or unlinked.
 */
class ContactEditViewModel(
    private val editContact: EditContact,
    private val updateCommunicationMethods: UpdateCommunicationMethods,
    private val loadData: LoadEditContactData,
    private val deleteContactUseCase: DeleteContact,
    private val unlinkContactUseCase: UnlinkContact,
    addContact: AddContact,
    loadManageIdentifiersUseCase: LoadManageContactIdentifiers,
    translationsManager: TranslationsManager,
    uploadFileUseCase: UploadFile,
    fileResolver: FileResolver,
    contactListAnalytics: ContactListAnalytics,
    getLanguages: GetLanguages,
) : ContactEditorViewModel(
    addContact, loadManageIdentifiersUseCase, translationsManager, uploadFileUseCase,
    fileResolver, contactListAnalytics, getLanguages
) {

    /**
     * One stream carries loading, errors and every action's result, so observers tell the actions
     * apart by subtype.
     */
    private val state = MutableLiveData<ContactState>()
    val uiState: LiveData<ContactState> get() = state

    /**
     * Null until loadIdentifiers reads the extra.
     */
    private var contact: ContactUIModel? = null

    override fun loadIdentifiers(bundle: Bundle?) {
        val model = bundle?.getParcelable<ContactUIModel>("contact_extra")
        if (model == null) {
            // With no extra, only Error is posted and contact stays null, so the later actions do
            // nothing.
            state.postValue(ContactState.Error(null, true))
            return
        }
        // Set before the load, so a failed load still leaves actions working on the passed model.
        contact = model
        viewModelScope.launch {
            state.postValue(ContactState.Empty)
            when (val result = loadData(model.id)) {
                is ExecutionResult.Success -> {
                    val (loaded, identifiers) = result.data
                    // A later submit falls back to this copy's avatarId.
                    contact = loaded.toContactUIModel()
                    applyIdentifiers(identifiers)
                    state.postValue(ContactState.Details(loaded.toContactUIModel()))
                }
                is ExecutionResult.ApiError -> state.postValue(ContactState.Error(result.modifiedResponse, true))
                is ExecutionResult.NetworkError -> state.postValue(ContactState.Error(result.errorMessage, true))
            }
        }
    }

    override fun submitContact(
        firstName: String,
        lastName: String,
        middleName: String?,
        description: String,
        address: String,
        methods: List<CommunicationMethodUI>,
        preferredLanguage: String?,
        birthday: ContactBirthday?
    ) {
        val id = contact?.id ?: return
        // Failing validation returns before Empty is posted.
        if (!validateInput(firstName, lastName, birthday, methods)) return
        viewModelScope.launch {
            state.postValue(ContactState.Empty)
            // A null avatarId from the upload step keeps the contact's current avatar.
            uploadAvatarThen { avatarId ->
                val body = EditContactBody(
                    vcardId = id,
                    firstName = firstName,
                    lastName = lastName,
                    labels = labels.value.orEmpty().map { it.contactLabel.id },
                    // middleName carries the checked contact type, as in the add screen.
                    type = middleName,
                    description = description,
                    address = address,
                    preferredLang = preferredLanguage,
                    birthDate = birthday,
                    avatar = avatarId ?: contact?.avatarId
                )
                // Only changed values are sent, trimmed: "  abc  " becomes "abc", while blank or
                // null changedValue drops the method.
                val communicationMethods = methods.mapNotNull { method ->
                    method.changedValue?.trim()?.takeIf { it.isNotBlank() }?.let {
                        CommunicationMethod(method.type.value, it)
                    }
                }
                // The methods are updated only after the edit succeeds. If that second call fails,
                // Error is posted even though the contact's fields were already saved. On success,
                // Edited carries the edit result with its methods replaced by the updated ones.
                when (val result = editContact(body)) {
                    is ExecutionResult.Success -> when (val updated = updateCommunicationMethods(id, communicationMethods)) {
                        is ExecutionResult.Success ->
                            state.postValue(ContactState.Edited(result.data.copy(communicationMethods = updated.data)))
                        is ExecutionResult.ApiError -> state.postValue(ContactState.Error(updated.modifiedResponse))
                        is ExecutionResult.NetworkError -> state.postValue(ContactState.Error(updated.errorMessage))
                    }
                    is ExecutionResult.ApiError -> state.postValue(ContactState.Error(result.modifiedResponse))
                    is ExecutionResult.NetworkError -> state.postValue(ContactState.Error(result.errorMessage))
                }
            }
        }
    }

    /**
     * Success posts Removed but leaves contact set, so a second call would send the same id again.
     */
    fun deleteContact() {
        val id = contact?.id ?: return
        viewModelScope.launch {
            state.postValue(ContactState.Empty)
            when (val result = deleteContactUseCase(id)) {
                is ExecutionResult.Success -> state.postValue(ContactState.Removed)
                is ExecutionResult.ApiError -> state.postValue(ContactState.Error(result.modifiedResponse))
                is ExecutionResult.NetworkError -> state.postValue(ContactState.Error(result.errorMessage))
            }
        }
    }

    /**
     * The unlinked contact goes to observers only; the contact field keeps the earlier model.
     */
    fun unlinkContact() {
        val id = contact?.id ?: return
        viewModelScope.launch {
            state.postValue(ContactState.Empty)
            when (val result = unlinkContactUseCase(id)) {
                is ExecutionResult.Success -> state.postValue(ContactState.Unlinked(result.data.toContactUIModel()))
                is ExecutionResult.ApiError -> state.postValue(ContactState.Error(result.modifiedResponse))
                is ExecutionResult.NetworkError -> state.postValue(ContactState.Error(result.errorMessage))
            }
        }
    }
}
