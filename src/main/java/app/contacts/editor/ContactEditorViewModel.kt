/*
 * Drives an add-contact form: it loads the editable communication methods, labels, contact types
 * and preferred languages, checks the user's input, uploads an optional avatar and then creates
 * the contact. State reaches the screen through four LiveData streams: screen events, avatar
 * results, checked labels and communication method rows. A submit first runs validation on the
 * calling thread. It then starts a coroutine that posts Loading and uploads the file kept by
 * onAvatarSelected, if there is one. Next it builds the request body from the method rows and the
 * latest checked labels, and finally posts Success or Error. Open and protected members let
 * subclasses change how identifiers are mapped and applied.
 */
package app.contacts.editor

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.toCommunicationMethodUI
import app.contacts.mapping.toContactTypeUIModel
import com.evrinex.evrinex.bundleTorveFen.model.ContactTypeUIModel
import labelselection.LabelSelectableUI
import app.contacts.state.AvatarResult
import app.contacts.state.ContactFieldError
import app.contacts.state.ContactState
import app.contacts.state.PredicateFilter
import app.contacts.state.PreferredLanguageUI
import app.util.EMAIL_PATTERN
import app.util.FileResolver
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.torvefen.interactor.AddContact
import com.evrinex.core.torvefen.interactor.LoadManageContactIdentifiers
import com.evrinex.core.torvefen.model.CommunicationMethod
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.ContactBirthday
import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.torvefen.model.ContactType
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.model.ManageContactIdentifiers
import com.evrinex.core.translate.model.Language
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.torvefen.isPhoneValid
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URLEncoder
import java.util.Calendar

/**
 * View model for add and edit contact screen.
 *
 * Owns all contact creation and editing state: available identifiers, communication methods,
 * labels, avatar upload and validation.
 */
open class ContactEditorViewModel(
    private val addContact: AddContact,
    private val loadContactIdentifiers: LoadManageContactIdentifiers,
    private val translationsManager: TranslationsManager,
    private val uploadFile: UploadFile,
    private val fileUtils: FileResolver,
    private val contactsAnalytics: ContactListAnalytics,
    private val getLanguages: GetLanguages
) : ViewModel() {

    /**
     * Posts screen states: loading, errors, initial params and the added contact.
     */
    private val events = MutableLiveData<ContactState>()
    val eventsLiveData: LiveData<ContactState> get() = events // LiveData for observing events

    /**
     * Keeps selected file for upload.
     */
    private var selectedFile: File? = null

    /**
     * Posted when avatar loaded and uri parsed into file or error occurred.
     */
    private val avatarResults = MutableLiveData<AvatarResult>()
    val avatarResultsLiveData: LiveData<AvatarResult> get() = avatarResults

    /**
     * Posted to update list of labels selected.
     * Contains checked state.
     */
    protected val labels = MutableLiveData<List<LabelSelectableUI>>()
    val labelsState: LiveData<List<LabelSelectableUI>> get() = labels

    /**
     * Posted to update list of contact methods.
     */
    protected val methods = MutableLiveData<List<CommunicationMethodUI>>()
    val methodsState: LiveData<List<CommunicationMethodUI>> get() = methods

    /**
     * Fire-and-forget analytics for a created contact. Once the coroutine runs, the NonCancellable
     * block finishes logging even if viewModelScope is cancelled, for example when the screen
     * closes right after success.
     */
    private fun logContactCreated(contact: Contact) = viewModelScope.launch {
        withContext(NonCancellable) {
            // Collects the optional text fields that were actually filled; null or blank entries
            // are dropped so they do not count toward the event value.
            val analyticsFiltered = listOf(
                contact.address,
                contact.description,
                contact.birthday,
                contact.preferredLanguage,
                contact.contactType?.id,
            ).filter { !it.isNullOrBlank() }
            // Event value is the number of communication methods plus the number of filled
            // optional fields, e.g. 2 methods with address and birthday set gives 4.0; null
            // methods count as 0.
            val eventValue = (contact.communicationMethods?.size?.toFloat() ?: 0f) +
                    analyticsFiltered.size.toFloat()
            val itemTitle = "Contact (${contact.id})"
            // Method types joined by commas in list order; stays null when the contact has no
            // method list.
            val addContext = contact.communicationMethods?.joinToString(",") { method ->
                method.type
            }

            contactsAnalytics.logContactsEvent(
                InteractionEvent.COMPLETE_CREATE_CONTACT,
                bundleOf(
                    InteractionParam.EVENT_VALUE.toAnalyticsParam() to eventValue,
                    InteractionParam.ITEM_TITLE.toAnalyticsParam() to itemTitle,
                    InteractionParam.ADD_CONTEXT.toAnalyticsParam() to addContext,
                )
            )
        }
    }

    /**
     * Posts an Error carrying only the message, unlike the identifier-loading failures, which pass
     * true as a second argument.
     */
    private fun showError(message: String?) {
        events.postValue(ContactState.Error(message))
    }

    /**
     * Only editable methods become form rows, and mapNotNull drops any method that cannot be
     * mapped to a UI row. postValue lets this run from any thread.
     */
    protected open fun setAvailableMethods(availableMethods: List<CommunicationMethod>) {
        methods.postValue(
            availableMethods
                .filter { it.isEditable }
                .mapNotNull { it.toCommunicationMethodUI() }
        )
    }

    /**
     * Fetches available identifiers (communication methods, labels, types)
     * and pushes the applied result to [ContactState.InitialParams].
     * After success, [getLanguages] is queried and the locale-aware [List<PreferredLanguageUI>]
     * is prepared before posting.
     */
    open fun loadIdentifiers(bundle: Bundle?) {
        // Loading is posted before the request. Both failure kinds post an Error with true as the
        // second argument, which separates them from the submit errors posted by showError.
        viewModelScope.launch {
            events.postValue(ContactState.Loading)
            when (val result = loadContactIdentifiers(false, false)) {
                is ExecutionResult.Success -> applyIdentifiers(result.data)
                is ExecutionResult.ApiError ->
                    events.postValue(ContactState.Error(result.modifiedResponse, true))

                is ExecutionResult.NetworkError ->
                    events.postValue(ContactState.Error(result.errorMessage, true))
            }
        }
    }

    /**
     * Applies loaded identifiers and posts the [ContactState.InitialParams] snapshot,
     * including [PreferredLanguageUI] list from [getLanguages] prepared for the current locale.
     */
    protected open suspend fun applyIdentifiers(identifiers: ManageContactIdentifiers) {
        // Method rows are posted before InitialParams, so the rows can already be in the methods
        // stream when the initial snapshot arrives.
        setAvailableMethods(identifiers.availableMethods)

        val labelItems = toLabelItems(identifiers.labels)
        val typeItems = toTypeItems(identifiers.types)
        // A failed language request does not fail the screen; toLanguageItems turns any
        // non-success result into an empty list.
        val preferredLanguages = getLanguages()
        events.postValue(
            ContactState.InitialParams(
                labelItems,
                typeItems,
                toLanguageItems(preferredLanguages, translationsManager.getLocaleOrNull()),
            )
        )
    }

    fun logStartCreate() = viewModelScope.launch {
        contactsAnalytics.logContactsEvent(InteractionEvent.START_CREATE_CONTACT)
    }

    /**
     * Mutates the given row in place and posts nothing. The edited rows reach validation and the
     * request body only through the list later passed to submitContact. Clearing errorRes removes
     * the row's previous validation error once the user edits it.
     */
    fun updateMethodValue(value: String, item: CommunicationMethodUI) {
        item.changedValue = value.trim()
        item.errorRes = null
    }

    fun onAvatarSelected(uri: Uri) {
        // Cleared before resolving so that a failed or rejected pick leaves no avatar to upload,
        // instead of the previously chosen file.
        selectedFile = null
        viewModelScope.launch {
            // Setting value directly requires the main thread, which viewModelScope's main
            // dispatcher provides.
            avatarResults.value = prepareAvatar(uri)
        }
    }

    fun updateSelectedLabels(labels: List<LabelSelectableUI>) {
        // Only checked labels are kept. buildCreateContactBody reads this list, so these are the
        // label ids sent with the contact.
        this.labels.postValue(labels.filter { it.isChecked })
    }

    /**
     * Returns [AvatarResult.Success] with file when resolved, otherwise [AvatarResult.Error].
     */
    private suspend fun prepareAvatar(uri: Uri): AvatarResult {
        // A null, missing or zero-length file yields the generic image error. Size is measured in
        // whole megabytes by integer division, so a 26,214,399-byte file counts as 24 and is
        // accepted, while 26,214,400 bytes counts as 25 and is rejected.
        return fileUtils.getFileAsync(uri)
            ?.takeIf { it.exists() && it.length() > 0 }
            ?.let { file ->
                val fileSizeInMb = file.length() / (1024L * 1024L)
                if (fileSizeInMb < 25) {
                    // The file is remembered only on success, so uploadAvatarThen uploads only a
                    // file that passed the size check.
                    selectedFile = file
                    AvatarResult.Success(file)
                } else {
                    // The translated message carries a %maxFileSize% placeholder, which is filled
                    // with the same limit of 25 used in the check.
                    val message = translationsManager.getTranslatedValue(
                        R.string.error_uploaded_file_too_large
                    ).replace("%maxFileSize%", "25")
                    AvatarResult.Error(message)
                }
            } ?: AvatarResult.Error(
                translationsManager.getTranslatedValue(
                    R.string.message_cloud_image_error
                )
            )
    }

    /**
     * If [selectedFile] is null calls [block] with `null` (without uploading) so the caller
     * can keep simply walking the pipeline.
     */
    protected open suspend fun uploadAvatarThen(block: suspend (String?) -> Unit) {
        val file = selectedFile
        if (file == null) {
            block(null)
            return
        }
        // The file name is URL-encoded as UTF-8 before upload, e.g. a space becomes '+'.
        val fileName = URLEncoder.encode(file.name, "UTF-8")
        // On failure block is not called, so no contact is created and the Error posted here
        // replaces the earlier Loading state.
        when (val result = uploadFile(
            CONTACT_AVATAR,
            fileName,
            file,
            MIME_TYPE_IMAGE
        )) {
            is ExecutionResult.Success -> block(result.data.id)
            is ExecutionResult.ApiError -> showError(result.modifiedResponse)
            is ExecutionResult.NetworkError -> showError(result.errorMessage)
        }
    }

    private suspend fun createContact(body: CreateContactBody) {
        when (val result = addContact(body)) {
            is ExecutionResult.Success -> {
                // Logging runs in its own coroutine, so Success is posted without waiting for
                // analytics.
                logContactCreated(result.data)
                events.postValue(ContactState.Success(result.data))
            }

            is ExecutionResult.ApiError -> showError(result.modifiedResponse)
            is ExecutionResult.NetworkError -> showError(result.errorMessage)
        }
    }

    /**
     * Checks each row against the validator for its type; types without a validator always pass.
     * Failing rows are replaced by copies, so the caller's row objects keep their old errorRes and
     * the flagged rows reach the screen only through the methods stream.
     */
    private fun validateMethods(methods: List<CommunicationMethodUI>): Boolean {
        val list = methods.toMutableList()
        var valid = true
        for (i in list.indices) {
            val method = list[i]
            validatorFor(method.type)?.let { predicate ->
                if (!predicate.predicate(method.changedValue)) {
                    list[i] = method.copy(errorRes = predicate.priority)
                    valid = false
                }
            }
        }
        // The rows are reposted only when at least one row failed, which avoids needless list
        // updates on valid input.
        if (!valid) this.methods.postValue(list)
        return valid
    }

    open fun submitContact(
        firstName: String,
        lastName: String,
        middleName: String?,
        description: String,
        address: String,
        methods: List<CommunicationMethodUI>,
        preferredLanguage: String?,
        birthday: ContactBirthday?
    ) {
        // Validation runs synchronously before any coroutine starts; on failure the errors have
        // already been posted and nothing is sent.
        if (!validateInput(firstName, lastName, birthday, methods)) return

        viewModelScope.launch {
            events.postValue(ContactState.Loading)
            // The avatar is uploaded first so that its returned id can go into the create request;
            // without a selected file the id is null.
            uploadAvatarThen { avatarId ->
                val body = buildCreateContactBody(
                    firstName, lastName, middleName,
                    description, address, methods,
                    preferredLanguage, birthday, avatarId
                )
                createContact(body)
            }
        }
    }

    protected fun validateInput(
        firstName: String,
        lastName: String,
        birthday: ContactBirthday?,
        methods: List<CommunicationMethodUI>
    ): Boolean {
        // Every check runs before returning, so name, birthday and method errors can all appear at
        // once.
        val errors = mutableListOf<ContactFieldError>().apply {
            // Either a first or a last name is enough; only both blank is an error.
            if (firstName.isBlank() && lastName.isBlank()) {
                add(ContactFieldError.NAME_REQUIRED)
            }
            if (birthday != null) {
                // Calendar.MONTH is zero-based, hence the +1 below so today's month matches the
                // birthday's month numbering in the combined number year*10000 + month*100 + day.
                val calendar = Calendar.getInstance()
                // A birthday is flagged only when a day or month is given and its date, compared
                // by year, then month, then day, is later than today's. A birthday equal to today's
                // date is accepted. A missing year counts as 0, so a
                // birthday without a year never fails this check.
                val isInvalidDate = (birthday.day != null || birthday.month != null) &&
                        ((birthday.year ?: 0) * 10000 + (birthday.month ?: 0) * 100 +
                                (birthday.day ?: 0) > calendar.get(Calendar.YEAR) * 10000 +
                                (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH))
                if (isInvalidDate) {
                    add(ContactFieldError.BIRTHDAY_INVALID)
                }
            }
        }
        // Method rows are checked even when name or birthday errors exist, so their inline errors
        // show together with the others.
        val isMethodsValid = validateMethods(methods)

        // Only name and birthday errors go into ValidationError; method errors are shown through
        // the methods stream.
        if (errors.isNotEmpty()) {
            events.postValue(ContactState.ValidationError(errors))
        }

        return errors.isEmpty() && isMethodsValid
    }

    private fun isValidPhone(it: String?): Boolean {
        // Null or blank values pass, so an empty phone field is treated as optional rather than
        // invalid.
        return it == null || it.isBlank() || it.isPhoneValid()
    }

    private fun isValidEmail(it: String?): Boolean {
        return it == null || it.isBlank() || EMAIL_PATTERN.matcher(it).matches()
    }

    /**
     * PHONE and WHATS_APP share the phone check and EMAIL uses the email pattern; any other type
     * returns null and is not validated.
     */
    private fun validatorFor(type: CommunicationMethodType): PredicateFilter? = when (type) {
        CommunicationMethodType.PHONE,
        CommunicationMethodType.WHATS_APP,
            -> PredicateFilter(R.string.error_field_is_invalid, ::isValidPhone)

        CommunicationMethodType.EMAIL -> PredicateFilter(R.string.error_field_is_invalid, ::isValidEmail)
        else -> null
    }

    private fun toCommunicationMethods(list: List<CommunicationMethodUI>): List<CommunicationMethod> {
        // Rows with a null or blank value are left out of the request, and each kept value is
        // trimmed and sent with its type's value.
        return list.mapNotNull { method ->
            method.changedValue?.trim()?.takeIf { it.isNotBlank() }?.let { value ->
                CommunicationMethod(method.type.value, value)
            }
        }
    }

    private fun buildCreateContactBody(
        firstName: String,
        lastName: String,
        middleName: String?,
        description: String,
        address: String,
        method: List<CommunicationMethodUI>,
        preferredLanguage: String?,
        birthday: ContactBirthday?,
        avatarId: String?
    ): CreateContactBody {
        // Labels come from the latest checked-label list, or none if no selection was ever posted.
        return CreateContactBody(
            firstName,
            lastName,
            middleName,
            description,
            address,
            toCommunicationMethods(method),
            labels.value.orEmpty().map { it.contactLabel.id },
            null,
            preferredLanguage,
            birthday,
            avatarId
        )
    }

    protected open fun toTypeItems(types: List<ContactType>): List<ContactTypeUIModel> {
        return types.map { it.toContactTypeUIModel() }
    }

    protected open fun toLabelItems(labels: List<ContactLabel>): List<LabelSelectableUI> {
        return labels.map { LabelSelectableUI(it) }
    }

    /**
     * Builds the locale-aware [PreferredLanguageUI] list from remote list of [Language]s.
     * Pure mapping — no LiveData side effects, consistent with [toTypeItems] and [toLabelItems].
     */
    protected open fun toLanguageItems(
        locales: ExecutionResult<List<Language>>,
        currentLanguage: String?
    ): List<PreferredLanguageUI> {
        // Any non-success result gives an empty list. isChecked compares the raw codes before null
        // names and codes are turned into empty strings.
        return (locales as? ExecutionResult.Success)?.data.orEmpty().map { locale ->
            PreferredLanguageUI(
                language = locale.nativeValue.orEmpty(),
                tag = locale.langCode.orEmpty(),
                isChecked = currentLanguage == locale.langCode
            )
        }
    }
}

/**
 * MIME type and category passed to uploadFile for every avatar upload.
 */
private const val MIME_TYPE_IMAGE = "image/*"
private const val CONTACT_AVATAR = "contact_avatar"
