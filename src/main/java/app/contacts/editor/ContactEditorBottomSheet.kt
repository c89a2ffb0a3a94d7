package app.contacts.editor

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import app.communication.CommunicationMethodAdapter
import app.contacts.mapping.formatBirthday
import app.contacts.state.AvatarResult
import app.contacts.state.ContactState
import app.contacts.state.ContactFieldError
import labelselection.LabelSelectableUI
import app.contacts.state.PreferredLanguageUI
import app.ext.loadFile
import app.ext.loadThumbnail
import app.util.showToast
import com.squareup.pollexor.Thumbor
import app.labelselector.LabelSelectorDialog
import app.photopicker.PhotoPickerSheet
import app.ui.binding.TorveFenAddContactBinding
import app.util.hideSoftInput
import app.util.setEnabledAndAlpha
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.config.model.ConfigData
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.ContactBirthday
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactTypeUIModel
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenChip
import com.evrinex.evrinex.core.common.view.ui.datepicker.BirthdayPickerDialog
import com.evrinex.evrinex.core.common.view.ui.datepicker.DatePicker
import com.theartofdev.edmodo.cropper.CropImageView
import config.ColorScheme
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet for creating a contact.
 *
 * Subclasses may override the open hooks ([setTitle], [setContactTypes], [setLanguages],
 * [initViewModel], [logScreenView]) and the [viewModel].
 *
 * Result callbacks:
 * - [setOnSaveCallback]    — `(Contact) -> Unit` invoked after the contact is saved.
 * - [setOnDismissCallback] — `() -> Unit` invoked when the sheet is dismissed.
 */
open class ContactEditorBottomSheet : BottomSheetDialogFragment() {

    protected open val viewModel: ContactEditorViewModel by viewModel()
    protected val themeColors: ColorScheme by inject()
    protected val imageLoader: Thumbor by inject()
    protected val translationsManager: TranslationsManager by inject()

    private val screenViewAnalytics: ScreenViewAnalytics by inject()
    private val configurationsManager: ConfigurationsManager by inject()

    private val methodsAdapter: CommunicationMethodAdapter by lazy { createMethodsAdapter() }

    /**
     * The locale is read once, on first use, and then used for every birthday formatting call.
     */
    protected val locale: Locale by lazy { resolveLocale() }
    /**
     * The configuration may be missing. In that case `defaultAvatar` is null.
     */
    private val configData: ConfigData? by lazy { configurationsManager.configuration?.config }

    /**
     * Fallback thumbnail URL shown when the contact has no avatar.
     * Taken from the TorveFen user default avatar parameter of the configuration.
     */
    protected val defaultAvatar: String?
        get() = configData?.parameters?.torveFenUserDefaultAvatar?.value

    /**
     * This stays null until InitialParams arrives. `openLabelsDialog` checks it for that reason.
     */
    private var selectedLabels: List<LabelSelectableUI>? = null
    private var birthday: ContactBirthday? = null

    private var onSaveCallback: ((Contact) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    protected lateinit var binding: TorveFenAddContactBinding

    /** Called from onCreate before the arguments are passed to the view model. */
    protected open fun initViewModel() {
        viewModel.logStartCreate()
    }

    /** Creates the adapter for the contact methods list. */
    private fun createMethodsAdapter(): CommunicationMethodAdapter {
        return CommunicationMethodAdapter(translationsManager, ::onCommunicationMethodSelected)
    }

    /** Subscribes to the view model event streams used to drive the UI. */
    private fun observeViewModel() {
        with(viewModel) {
            eventsLiveData.observe(viewLifecycleOwner, ::handleContactState)
            avatarResultsLiveData.observe(viewLifecycleOwner, ::handleAvatarState)
            labelsState.observe(viewLifecycleOwner, ::updateLabels)
            methodsState.observe(viewLifecycleOwner, ::updateMethods)
        }
    }

    /** Reacts to the contact state: progress, options, validation errors, errors and success. */
    private fun handleContactState(event: ContactState) {
        // This is set before the `when` so that any state other than Loading hides the progress
        // overlay, including Error and ValidationError.
        binding.progressContainer.isVisible = event is ContactState.Loading

        when (event) {
            is ContactState.Loading -> Unit
            is ContactState.InitialParams -> setContactOptions(
                event.labels.filterIsInstance<LabelSelectableUI>(),
                event.types.filterIsInstance<ContactTypeUIModel>(),
                event.languages.filterIsInstance<PreferredLanguageUI>()
            )

            is ContactState.Success -> finishWithContact(event.contact)
            is ContactState.Error -> {
                context?.showToast(event.message)
                // `dismissAllowingStateLoss` does not throw if the fragment state has already been
                // saved.
                if (event.withDismiss) dismissAllowingStateLoss()
            }

            is ContactState.ValidationError -> showValidationErrors(event)
        }
    }

    /** Shows the selected avatar preview or the error message. */
    private fun handleAvatarState(event: AvatarResult) {
        when (event) {
            is AvatarResult.Success -> binding.avatarImage.loadFile(event.file)
            is AvatarResult.Error -> context?.showToast(event.message)
        }
    }

    /** Displays the labels provided by the view model. */
    private fun updateLabels(labels: List<LabelSelectableUI>) {
        binding.labelsContainer.setLabels(labels)
    }

    /** Displays the communication methods bootstrapped by the view model. */
    private fun updateMethods(cmList: List<CommunicationMethodUI>) {
        // The whole methods section is hidden when the list is empty.
        binding.methodsSection.isVisible = cmList.isNotEmpty()
        methodsAdapter.submitList(cmList)
    }

    /** Shares the newly saved contact with the host and closes the sheet. */
    private fun finishWithContact(contactUI: Contact) {
        // The callback is cleared before `dismiss()` so that a repeated Success state cannot
        // deliver the same contact twice.
        onSaveCallback?.invoke(contactUI)
        onSaveCallback = null
        dismiss()
    }

    /** Syncs the edits on the communication methods with the view model. */
    private fun onCommunicationMethodSelected(position: Int, value: String) {
        // `getOrNull` ignores a position that no longer exists in the current list, for example
        // after a new list was submitted.
        methodsAdapter.currentList.getOrNull(position)?.let { link ->
            viewModel.updateMethodValue(value, link)
        }
    }

    /** Loads the current translations manager locale. */
    private fun resolveLocale(): Locale = translationsManager.getParsedLocale()

    /** Applies localized copy to every label, chip group title and button. */
    private fun applyTranslations() = with(binding) {
        saveButton.text = translationsManager.getTranslatedValue(R.string.label_save)
        firstNameHint.text = translationsManager.getTranslatedValue(R.string.label_first_name)
        with(firstNameLayout) {
            showHelperTextFromKey(R.string.message_required_first_last_name_helper_text)
        }
        cancelButton.text = translationsManager.getTranslatedValue(R.string.button_cancel)
        lastNameHint.text = translationsManager.getTranslatedValue(R.string.label_last_name)
        contactTypeHint.text = translationsManager.getTranslatedValue(R.string.label_contact_type)
        languageHint.text = translationsManager.getTranslatedValue(R.string.label_preferred_language)
        aboutTitle.text = translationsManager.getTranslatedValue(R.string.label_about)
        descriptionHint.text = translationsManager.getTranslatedValue(R.string.label_description)
        addressHint.text = translationsManager.getTranslatedValue(R.string.label_address)
        birthdayHint.text = translationsManager.getTranslatedValue(R.string.label_birthday)
        methodsTitle.text = translationsManager.getTranslatedValue(R.string.title_contact_methods)
    }

    /** Wires the read-only birthday picker and reflects selection in the field. */
    private fun setupBirthdayInput() = with(binding) {
        val birthdayInput =
            birthdayInput.apply {
                // With no key listener the field cannot be typed into. Because it is not focusable
                // in touch mode, the first tap reaches the click listener instead of only taking
                // focus.
                keyListener = null
                isFocusableInTouchMode = false
            }

        birthdayLayout.setEndIconVisible(false)

        // Shows the clear icon only when there is text
        birthdayInput.doAfterTextChanged { text ->
            birthdayLayout.clearError()
            // This also runs for the programmatic `setText` from the picker, so choosing a date
            // clears any earlier birthday error and shows the clear icon.
            birthdayLayout.isEndIconVisible =
                !(text == null || text.isBlank())
        }

        // Clear button: resets UI + date selection
        birthdayLayout.setEndIconOnClickListener {
            // Clearing the text does not reset the stored date, so `birthday` has to be nulled
            // here as well. Otherwise the old date would still be sent on save.
            birthday = null
            birthdayInput.text?.clear()
        }

        // Opens the picker on click
        birthdayInput.setOnSafeClick {
            // Focus is enabled just before `requestFocus()`, because a view that is not focusable
            // in touch mode will not take focus from a touch.
            birthdayInput.isFocusableInTouchMode = true
            birthdayInput.requestFocus()
            // The picker works with zero-based months while `ContactBirthday` stores one-based
            // months. For example, a stored month of 12 is passed to the picker as 11, and the
            // callback adds the 1 back.
            BirthdayPickerDialog.newInstance(
                birthday?.year,
                birthday?.month?.minus(1),
                birthday?.day
            )
                .setOnDatePickedCallback { year, month, day ->
                    val normalizedYear =
                        year?.takeIf { year != DatePicker.noYearValue() }
                    // A year equal to `DatePicker.noYearValue()` is stored as null, so a birthday
                    // can be saved without a year.
                    val pickedBirthday =
                        ContactBirthday(
                            year = normalizedYear,
                            month = month?.plus(1),
                            day = day
                        )
                    birthday = pickedBirthday
                    birthdayInput.setText(pickedBirthday.formatBirthday(locale))
                }
                .show(childFragmentManager, BirthdayPickerDialog::class.java.simpleName)
        }
    }

    /** Shows the validation errors on the matching fields. */
    private fun showValidationErrors(event: ContactState.ValidationError) {
        event.errors.forEach { error ->
            when (error) {
                ContactFieldError.NAME_REQUIRED -> {
                    // Both missing-name cases are shown on the first-name field. Only first-name
                    // edits clear this error, because the last-name listener does not call
                    // `clearError`.
                    binding.firstNameLayout.showErrorFromKey(R.string.violation_first_name_or_last_name_must_be_provided)
                }

                ContactFieldError.BIRTHDAY_INVALID -> {
                    binding.birthdayLayout.showErrorFromKey(R.string.error_field_is_invalid)
                }

                else -> Unit
            }
        }
    }

    /** Creates a checkable option chip carrying the option's tag. */
    private fun createChip(
        context: Context,
        title: String,
        tag: String,
        isSelected: Boolean
    ): TorveFenChip {
        return TorveFenChip(context).apply {
            // Each chip needs its own id so the group can report it through `checkedChipId`. The
            // tag carries the option id or language tag that `saveContact` reads back.
            id = View.generateViewId()
            isCheckedIconVisible = false
            isCheckable = true
            isChecked = isSelected
            text = title
            this.tag = tag
        }
    }

    /** Logs the screen_view analytics event for this screen. */
    protected open fun logScreenView(
        screenName: InteractionParamValue = InteractionParamValue.SCREEN_NAME_CREATE_CONTACT
    ) {
        val params = bundleOf(
            "screen_name" to screenName.toAnalyticsParamValue(),
            "screen_class" to javaClass.simpleName,
            InteractionParam.SECTION.toAnalyticsParam() to InteractionParamValue.SECTION_TORVEFEN_CONTACTS.toAnalyticsParamValue()
        )
        screenViewAnalytics.logScreenView(params)
    }

    /** Handles creating the contact through the view model. */
    private fun saveContact() = with(binding) {
        // `checkedChipId` is `View.NO_ID` when no chip is checked. `findViewById` then returns
        // null, so `type` and `language` are sent as null.
        val typeId = contactTypeGroup.checkedChipId
        val language = languageGroup.checkedChipId
        // submitContact's third parameter (middleName) fills the body's contact type.
        viewModel.submitContact(
            firstName = firstNameInput.text.toString().trim(),
            lastName = lastNameInput.text.toString().trim(),
            middleName = contactTypeGroup.findViewById<View>(typeId)?.tag?.toString(),
            description = descriptionInput.text.toString().trim(),
            address = addressInput.text.toString().trim(),
            methods = methodsAdapter.currentList,
            preferredLanguage = languageGroup.findViewById<View>(language)?.tag?.toString(),
            birthday = birthday,
        )
    }

    private fun updateSaveButton() {
        // One non-blank name is enough to save. Whitespace-only input counts as empty, which
        // matches the trimming done in `saveContact`.
        val hasMinimumData = (binding.firstNameInput.text.toString().isNotBlank() ||
                binding.lastNameInput.text.toString().isNotBlank())
        binding.saveButton.setEnabledAndAlpha(hasMinimumData)
    }

    /** Opens the nested label selector dialog preloaded with current staged labels. */
    private fun openLabelsDialog() {
        // The dialog opens only after InitialParams has supplied the labels. Before that, tapping
        // edit does nothing.
        selectedLabels?.let { labels ->
            LabelSelectorDialog.newInstance()
                .setValues(labels)
                .setOnLabelsSelected(::onLabelsChosen)
                .show(childFragmentManager, LabelSelectorDialog::class.java.simpleName)
        }
    }

    /** Persists the labels returned by the selector dialog. */
    private fun onLabelsChosen(values: List<LabelSelectableUI>) {
        // The selection is kept locally so the next opening of the dialog is preloaded with it,
        // and it is also passed to the view model.
        selectedLabels = values
        viewModel.updateSelectedLabels(values)
    }

    /** Presents the gallery picker used to crop the user's next avatar. */
    private fun openImagePicker() {
        PhotoPickerSheet()
            .setCropEnabled(true)
            .setPickerTypes(PhotoPickerSheet.PickerType.GALLERY)
            .setCropShape(CropImageView.CropShape.OVAL)
            .setCallback(::onImageCropped)
            .show(childFragmentManager, PhotoPickerSheet::class.java.simpleName)
    }

    /** Passes the cropped image URI to the view model. */
    private fun onImageCropped(uri: Uri) {
        viewModel.onAvatarSelected(uri)
    }

    /** Binds view listeners and controllers. */
    private fun setupViews() {
        setTitle()
        // This runs once at setup so the save button starts disabled until a name is entered.
        updateSaveButton()

        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(themeColors.primaryColor())
        applyTranslations()
        binding.labelsContainer.setOnEditLabelsClickListener { openLabelsDialog() }
        binding.methodsList.adapter = methodsAdapter
        binding.methodsList.itemAnimator = null

        binding.firstNameInput.doAfterTextChanged {
            binding.firstNameLayout.clearError()
            updateSaveButton()
        }

        binding.lastNameInput.doAfterTextChanged {
            updateSaveButton()
        }
        // The keyboard is hidden before dismissing so it does not stay open over the host screen.
        binding.cancelButton.setOnSafeClick {
            view?.hideSoftInput()
            dismiss()
        }
        binding.saveButton.setOnSafeClick {
            view?.hideSoftInput()
            saveContact()
        }

        binding.avatarImage.setOnSafeClick { openImagePicker() }
        // The default thumbnail is shown until an `AvatarResult.Success` replaces it with the
        // chosen file.
        binding.avatarImage.loadThumbnail(defaultAvatar, imageLoader)
        setupBirthdayInput()
    }

    /**
     * Populates the selectable content using the provided lists.
     *
     * @param labels List of labels to display.
     * @param types List of contact types to display.
     * @param languages List of preferred languages to display.
     */
    private fun setContactOptions(
        labels: List<LabelSelectableUI>,
        types: List<ContactTypeUIModel>,
        languages: List<PreferredLanguageUI>
    ) {
        // The initial labels become the staged selection that the label selector is preloaded
        // with.
        selectedLabels = labels
        setContactTypes(types)
        setLanguages(languages)
    }

    /**
     * Fills the preferred language chips and hides the section when there are none.
     *
     * @param languages List of preferred languages to display and select
     */
    protected open fun setLanguages(languages: List<PreferredLanguageUI>) = with(binding.languageGroup) {
        // When the list is empty, the hint and the scroll area are both hidden, so no empty
        // section is shown.
        binding.languageHint.isVisible = languages.isNotEmpty()
        binding.languageScrollView.isVisible = languages.isNotEmpty()
        // Existing chips are removed first, so a repeated InitialParams state replaces the options
        // instead of appending duplicates.
        removeAllViews()
        languages.forEach { item ->
            addView(createChip(binding.root.context, item.language, item.tag, item.isChecked))
        }
    }

    /**
     * Fills the contact type chips and hides the section when there are none.
     *
     * @param types List of contact types to display and select
     */
    protected open fun setContactTypes(types: List<ContactTypeUIModel>) = with(binding.contactTypeGroup) {
        binding.contactTypeHint.isVisible = types.isNotEmpty()
        binding.typeScrollView.isVisible = types.isNotEmpty()
        // Existing chips are removed first, so a repeated InitialParams state replaces the types
        // instead of appending duplicates.
        removeAllViews()
        types.forEach { type ->
            addView(
                createChip(
                    binding.root.context,
                    type.title,
                    type.id,
                    type.isSelected
                )
            )
        }
    }

    /** Inflates the binding once, logs the screen view and starts observing the view model. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only on the first call and reused afterwards, so the screen view
        // is logged and the observers are registered once per fragment instance, not on every view
        // creation.
        if (!::binding.isInitialized) {
            binding = TorveFenAddContactBinding.inflate(inflater, container, false)
            logScreenView()
            observeViewModel()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
        // This runs before `loadIdentifiers`, so subclass setup in the view model happens before
        // the arguments are read. `arguments` may be null.
        initViewModel()
        viewModel.loadIdentifiers(arguments)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismiss callback is cleared after use so it fires at most once, even if onDismiss
        // runs again.
        onDismissCallback?.invoke()
        onDismissCallback = null
        super.onDismiss(dialog)
    }

    protected open fun setTitle() {
        binding.titleText.text = translationsManager.getTranslatedValue(R.string.title_create_contact)
    }

    /**
     * Registers a callback invoked after the contact has been successfully saved.
     * The callback receives the saved [Contact].
     */
    fun setOnSaveCallback(callback: (Contact) -> Unit): ContactEditorBottomSheet = apply {
        onSaveCallback = callback
    }

    /**
     * Registers a callback invoked when the sheet is dismissed.
     */
    fun setOnDismissCallback(callback: () -> Unit): ContactEditorBottomSheet = apply {
        onDismissCallback = callback
    }

    /**
     * Only the stored value changes here. The birthday field text is not updated.
     */
    protected fun setBirthday(newBirthday: ContactBirthday?) {
        birthday = newBirthday
    }
}
