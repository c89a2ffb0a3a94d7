/*
 * Shows a bottom sheet form that collects a contact's names, phone, email, goal category, consent,
 * membership, region and an optional presenter, and sends them to ContactInviteViewModel to create
 * an invite link. onViewCreated sets up the views and listeners, starts observing the view model's
 * events, and then hands the fragment arguments to the view model to load the contact.
 * handleViewState renders each emitted InviteState. Validation errors are cleared by the matching
 * text, check or selection listeners, and phoneOrEmailRequired ties the phone and email errors
 * together. The chosen membership key, region key and presenter sit in fields that
 * submitInvitation reads, and callers attach result callbacks through the two chaining setters.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.createlink

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.enrollment.model.EnrollmentPresenter
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton
import app.contacts.mapping.CommunicationMethodType
import app.ui.binding.DialogInviteToAppBinding
import app.util.hideSoftInput
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.squareup.pollexor.Thumbor
import com.evrinex.core.enrollment.model.InviteLink
import invite.InviteState
import invite.ValidationField
import enrollment.invite.ContactInviteViewModel
import enrollment.invite.OptionsAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import enrollment.presenter.PresenterSearchSheet
import app.ext.loadThumbnail
import app.ext.setTint
import app.util.showToast
import app.ext.withAlpha

/**
 * All form state, including both callbacks, lives in plain instance fields. A fragment recreated
 * by the system starts with them at their defaults, and the callbacks are null until set again.
 */
class InviteToAppDialog : BottomSheetDialogFragment() {

    /**
     * Inflated once in onCreateView and reused after that, so every method below that touches
     * binding must run after the first onCreateView.
     */
    private lateinit var binding: DialogInviteToAppBinding

    /**
     * Invoked with the created link on InvitationSuccess, just before the dialog dismisses itself.
     * If no callback is set, the dialog simply closes.
     */
    private var onCompleteCallback: ((link: InviteLink) -> Unit)? = null
    /**
     * Invoked only by the OK button, which becomes visible in the enrollment-exists state.
     */
    private var onContactEnrolledCallback: (() -> Unit)? = null

    /**
     * Set when a PHONE_OR_EMAIL error is drawn on both fields. The first edit to either field
     * resets it and also clears the other field's error, so the shared error disappears from both
     * at once.
     */
    private var phoneOrEmailRequired: Boolean = false
    /**
     * Holds the map key, not the displayed label, of the chosen membership, which is sent as
     * memberType. It stays empty until populateDropdowns runs.
     */
    private var selectedMembership: String = ""
    /**
     * Holds the region key, not its label, and is sent as region. It follows the same rules as
     * selectedMembership.
     */
    private var selectedRegion: String = ""

    private val viewModel: ContactInviteViewModel by viewModel()

    private val translationsManager: TranslationsManager by inject()
    private val analytics: ScreenViewAnalytics by inject()
    private val imageLoader: Thumbor by inject()
    private val currentProfileManager: CurrentProfileManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Read from the configuration once, on first use. It is null when there is no configuration,
     * parameters or config, and every color below then falls back to its resource color.
     */
    private val parameters: Parameters? by lazy { resolveParameters() }
    /**
     * Each color resolves on first access through requireContext, so it must first be read while
     * the fragment is attached. setupViews, called from onViewCreated, reads most of them first.
     */
    private val colorBrandSecondary by lazy { resolveColorBrandSecondary() }
    private val colorOnSecondary by lazy { resolveOnSecondaryColor() }
    private val colorError by lazy { resolveColorError() }
    private val colorWarning by lazy { resolveColorWarning() }
    private val colorWarning600 by lazy { resolveColorWarning600() }
    private val colorWarning200 by lazy { resolveColorWarning200() }
    private val colorWarning50 by lazy { resolveColorWarning50() }
    private val defaultAvatar by lazy { resolveDefaultAvatar() }
    /**
     * Resolved once and used as relatedUserId whenever no presenter is chosen. It is null when
     * there is no current user.
     */
    private val currentUserId by lazy { resolveCurrentUserId() }

    /**
     * The presenter picked in the search sheet, or null for none. This decides whether the
     * presenter action link opens the picker or clears the choice.
     */
    private var presenter: EnrollmentPresenter? = null

    companion object {

        /**
         * The contact is stored under "contact_extra", and the whole arguments bundle is later
         * passed to viewModel.loadContactFromBundle. bundleOf accepts the model only if it is
         * Parcelable or Serializable; otherwise it throws.
         */
        fun newInstance(contactModel: ContactUIModel): InviteToAppDialog {
            val fragment = InviteToAppDialog()
            fragment.arguments = bundleOf("contact_extra" to contactModel)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog that has not been created yet, which is why it runs in
        // onCreate before onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation happens only the first time. A later onCreateView on the same instance returns
        // the same root view with its listeners and texts still attached.
        if(!::binding.isInitialized) binding = DialogInviteToAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }

        // Colors, texts and listeners are set up before any state is observed, so the first
        // rendered state finds them ready. Loading the contact is requested last.
        setupViews()
        observeViewState()
        viewModel.loadContactFromBundle(arguments)
        trackScreenView()
    }

    /**
     * The only call uses the default screen name. The section is always the contacts section.
     */
    private fun trackScreenView(value: InteractionParamValue = InteractionParamValue.SCREEN_NAME_INVITATION_FORM) {
        val bundle = bundleOf(
            "screen_name" to value.toAnalyticsParamValue(),
            "screen_class" to InviteToAppDialog::class.java.simpleName,
            InteractionParam.SECTION.toAnalyticsParam()
                    to InteractionParamValue.SECTION_TORVEFEN_CONTACTS.toAnalyticsParamValue()
        )
        analytics.logScreenView(bundle)
    }

    private fun observeViewState() {
        viewModel.events.observe(viewLifecycleOwner) { state -> handleViewState(state) }
    }

    /**
     * Loading disables the form and starts the button spinner. Error, ValidationErrors and
     * ApiError re-enable the form and stop the spinner, and the success, exists and fallback
     * branches handle the rest.
     */
    private fun handleViewState(viewState: InviteState) {
        when (viewState) {
            is InviteState.InitialUserData -> {
                binding.pbProgress.isVisible = false
                binding.scrollContainer.isVisible = true
                // Dropdowns are filled before the contact is bound. Both steps run again on every
                // InitialUserData, resetting the selected keys and the field texts.
                populateDropdowns(
                    // The configuration's maps hold string keys and values.
                    viewState.memberStates as HashMap<String, String>,
                    viewState.regions as HashMap<String, String>,
                    viewState.defaultRegion,
                    viewState.defaultMemberState,
                )
                // setText here fires the text listeners, which clear any error already shown on
                // these fields.
                bindContact(viewState.contactUIModel)
            }

            InviteState.Loading -> {
                setFormEnabled(enabled = false)
                binding.btnSubmit.startLoading()
            }

            is InviteState.Error -> {
                setFormEnabled(enabled = true)
                context?.showToast(viewState.message)
                binding.btnSubmit.stopLoading()
                // The toast is shown first; withDismiss then closes the dialog as well.
                if (viewState.withDismiss) dismissAllowingStateLoss()
            }

            is InviteState.ValidationErrors -> {
                setFormEnabled(enabled = true)
                binding.btnSubmit.stopLoading()
                renderFormState(viewState)
            }

            // The form is not re-enabled here, so after a Loading state it stays disabled and only
            // OK or Cancel remain usable.
            InviteState.EnrollmentExists -> showEnrollmentExistsState()

            is InviteState.InvitationSuccess -> {
                // The callback runs before dismissal so the caller gets the link while the dialog
                // still exists.
                onCompleteCallback?.invoke(viewState.invitationLink)
                binding.btnSubmit.stopLoading()
                dismissAllowingStateLoss()
            }

            is InviteState.ApiError -> {
                setFormEnabled(enabled = true)
                val message = viewState.message
                // A null message falls back to a generic two-part text, a title plus "please try
                // again".
                if (message != null) {
                    binding.slError.showMessage(message)
                } else {
                    binding.slError.showMessage(
                        translationsManager.getTranslationValueByKey(R.string.error_something_went_wrong),
                        translationsManager.getTranslationValueByKey(R.string.label_please_try_again),
                    )
                }
                binding.btnSubmit.stopLoading()
            }

            else -> {
                // Any other state shows the progress bar. The scroll container is not hidden
                // again, so it stays visible if it was already shown.
                binding.pbProgress.isVisible = true
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            applyTranslations()
            bindFocusListeners()
            // Tinting with colors from the configuration, chosen with resource fallbacks, keeps
            // these views in line with the configured theme.
            pbProgress.indeterminateTintList = ColorStateList.valueOf(colorBrandSecondary)
            ivHasInvited.setTint(colorBrandSecondary)
            ivUnderstands.setTint(colorBrandSecondary)
            ivHasComplete.setTint(colorBrandSecondary)
            rootPresenter.tvPresenterAction.setTextColor(colorBrandSecondary)
            tvConsentRequired.setTextColor(colorError)
            tvOptionsRequired.setTextColor(colorError)

            btnSubmit.iconTint = ColorStateList.valueOf(colorOnSecondary)
            btnSubmit.setTextColor(colorOnSecondary)
            // The enabled state uses the brand color and the disabled state uses the same color at
            // 40% alpha. The CONSENT error path relies on this disabled look.
            btnSubmit.backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    colorBrandSecondary,
                    colorBrandSecondary.withAlpha(0.4f)
                )
            )

            tvEnrollmentExistTitle.setTextColor(colorWarning600)
            tvEnrollmentExistMessage.setTextColor(colorWarning600)

            ivEnrollmentExist.setTint(colorWarning)
            ivEnrollmentExist.backgroundTintList = ColorStateList.valueOf(colorWarning200)
            cvEnrollmentExist.backgroundTintList = ColorStateList.valueOf(colorWarning50)

            // Any change in the checked button hides the category message and clears the error
            // from every TorveFenRadioButton child. Other children are skipped by the safe cast.
            rgCategories.setOnCheckedChangeListener { _, _ ->
                tvOptionsRequired.isVisible = false
                (rgCategories.children.toList()).forEach {
                    (it as? TorveFenRadioButton)?.let {
                        // Errors shown by CATEGORY are cleared from every button, including the
                        // one now checked.
                        it.clearError()
                    }
                }
            }

            // Any change, including unchecking, hides the consent message and re-enables submit,
            // which a CONSENT error had disabled.
            cbApproved.setOnCheckedChangeListener { _, _ ->
                tvConsentRequired.isVisible = false
                btnSubmit.isEnabled = true
            }

            // Errors clear on every text change, including programmatic setText calls such as
            // those in bindContact.
            etFirstName.addTextChangedListener(onTextChanged = { text: CharSequence?, _, _, _ ->
                tilFirstName.clearError()
            })

            etLastName.addTextChangedListener(onTextChanged = { text: CharSequence?, _, _, _ ->
                tilLastName.clearError()
            })

            // If the shared phone-or-email error is up, the first keystroke here also clears the
            // email error and resets the flag, so the email listener will not repeat it.
            etPhone.addTextChangedListener(onTextChanged = { text: CharSequence?, _, _, _ ->
                tilPhone.clearError()
                if (phoneOrEmailRequired) {
                    phoneOrEmailRequired = false
                    tilEmail.clearError()
                }
            })

            // Mirrors the phone listener: the first edit here under a shared error also clears the
            // phone error.
            etEmail.addTextChangedListener(onTextChanged = { text: CharSequence?, _, _, _ ->
                tilEmail.clearError()
                if (phoneOrEmailRequired) {
                    phoneOrEmailRequired = false
                    tilPhone.clearError()
                }
            })

            // One link toggles between choosing and removing a presenter. bindPresenter(null) also
            // restores the link's "replace" text and color.
            rootPresenter.tvPresenterAction.setOnSafeClick {
                if (presenter == null) showPresenterPicker()
                else bindPresenter(null)
            }

            // The keyboard is hidden before dismissal, because the focused field's view goes away
            // with the dialog.
            btnOk.setOnClickListener {
                onContactEnrolledCallback?.invoke()
                it.hideSoftInput()
                dismissAllowingStateLoss()
            }

            btnSubmit.setOnSafeClick {
                submitInvitation()
            }

            tvCancel.setOnClickListener {
                it.hideSoftInput()
                dismissAllowingStateLoss()
            }

            // The error view gets the two-layer icon tinted with the error color, or null if
            // either drawable fails to load.
            slError.setIconDrawable(createErrorIcon())
        }
    }

    /**
     * Each listed error is drawn on its field. Fields missing from the list keep whatever state
     * they had, since errors are cleared only by the listeners.
     */
    private fun renderFormState(viewState: InviteState.ValidationErrors) {
        with(binding) {
            viewState.errors.forEach {
                when (it.field) {
                    ValidationField.FIRST_NAME -> tilFirstName.showError(it.errorMessage)
                    ValidationField.LAST_NAME -> tilLastName.showError(it.errorMessage)
                    ValidationField.PHONE_OR_EMAIL -> {
                        phoneOrEmailRequired = true
                        tilPhone.showError(it.errorMessage)
                        tilEmail.showError(it.errorMessage)
                    }
                    ValidationField.PHONE -> tilPhone.showError(it.errorMessage)
                    ValidationField.EMAIL -> tilEmail.showError(it.errorMessage)
                    ValidationField.CATEGORY -> {
                        tvOptionsRequired.text = it.errorMessage
                        tvOptionsRequired.isVisible = true
                        rbCategory1.showError()
                        rbCategory2.showError()
                        rbCategory3.showError()
                    }
                    // Besides showing the message, submit is disabled until the checkbox changes,
                    // because the cbApproved listener is what enables it again.
                    ValidationField.CONSENT -> {
                        btnSubmit.isEnabled = false
                        cbApproved.setError()
                        tvConsentRequired.text = it.errorMessage
                        tvConsentRequired.isVisible = true
                    }
                    ValidationField.MEMBER -> tilMembership.showError(it.errorMessage)
                    ValidationField.REGION -> tilRegion.showError(it.errorMessage)
                }
            }

            // Scrolls to the first error in list order. first() throws if scrollToField is set
            // while errors is empty.
            if (viewState.scrollToField) {
                focusField(field = viewState.errors.first().field)
            }
        }
    }

    /**
     * Maps each field to the label or control shown above it, so the scroll reveals the label too.
     * PHONE_OR_EMAIL scrolls to the email label.
     */
    private fun focusField(field: ValidationField) {
        val view = with(binding) {
            when (field) {
                ValidationField.FIRST_NAME -> tvFirstNameHint
                ValidationField.LAST_NAME -> tvLastNameHint
                ValidationField.PHONE_OR_EMAIL -> tvEmailHint
                ValidationField.PHONE -> tvPhoneHint
                ValidationField.EMAIL -> tvEmailHint
                ValidationField.CATEGORY -> tvCategoryDescription
                ValidationField.CONSENT -> cbApproved
                ValidationField.MEMBER -> tvMembershipHint
                ValidationField.REGION -> tvRegionLanguage
            }
        }
        // The post defers the scroll until after the pending layout pass, so the positions already
        // include the error texts just shown.
        binding.scrollContainer.post { requestFocusOn(view) }
    }

    private fun requestFocusOn(view: View) {
        // Treats view as both the focused child and the target, so a scrolling container brings it
        // into view without moving input focus to an EditText.
        binding.scrollContainer.requestChildFocus(view, view)
    }

    /**
     * The submit button is not touched here; its loading and enabled states are handled by each
     * state branch.
     */
    private fun setFormEnabled(enabled: Boolean) {
        with(binding) {
            rgCategories.children.forEach { it.isEnabled = enabled }
            cbApproved.isEnabled = enabled
            tilEmail.isEnabled = enabled
            tilPhone.isEnabled = enabled
            tilLastName.isEnabled = enabled
            tilFirstName.isEnabled = enabled
            tilMembership.isEnabled = enabled
            tilRegion.isEnabled = enabled
            rootPresenter.cbIPresenter.isEnabled = enabled

            rootPresenter.tvPresenterAction.isEnabled = enabled
            // The presenter action is dimmed to 0.4, the same factor as the submit button's
            // disabled tint.
            rootPresenter.tvPresenterAction.alpha = if (enabled) 1f else 0.4f
        }
    }

    /**
     * Swaps submit for OK and shows the warning card. The post lets the newly visible views lay
     * out before OK is scrolled into view.
     */
    private fun showEnrollmentExistsState() {
        with(binding) {
            btnSubmit.stopLoading()
            btnOk.isVisible = true
            btnSubmit.isVisible = false
            cvEnrollmentExist.isVisible = true
            scrollContainer.post { requestFocusOn(btnOk) }
        }
    }

    /**
     * Shown with the child fragment manager, so the picker belongs to this dialog's lifecycle.
     * Only a selection calls back.
     */
    private fun showPresenterPicker() {
        PresenterSearchSheet.newInstance()
            .setPresenterListener { presenter -> onPresenterSelected(presenter) }
            .show(childFragmentManager, PresenterSearchSheet::class.java.simpleName)
    }

    private fun onPresenterSelected(presenter: EnrollmentPresenter) {
        bindPresenter(presenter)
    }

    /**
     * Reads every field at the moment of the click and hands them all to the view model, which
     * decides validity and emits the resulting state.
     */
    private fun submitInvitation() {
        with(binding) {
            root.hideSoftInput()
            // The category is the checked button's position among all children of the group. For
            // example, checking the second child gives 1. With nothing checked, the id is -1,
            // findViewById returns null, and indexOfChild returns -1.
            val category = rgCategories.indexOfChild(
                rgCategories.findViewById(
                    rgCategories.checkedRadioButtonId
                )
            )
            // Trimmed text is sent, so "  Ann " arrives as "Ann" and whitespace-only input arrives
            // empty.
            val firstName = etFirstName.text.toString().trim()
            val lastName = etLastName.text.toString().trim()
            val phone = etPhone.text.toString().trim()
            val email = etEmail.text.toString().trim()

            // relatedUserId is the chosen presenter's id or, failing that, the current user's id,
            // which may itself be null.
            viewModel.submitInviteLink(
                firstName = firstName,
                lastName = lastName,
                phone = phone,
                email = email,
                category = category,
                memberType = selectedMembership,
                region = selectedRegion,
                relatedUserId = presenter?.id ?: currentUserId,
                termsConditions = cbApproved.isChecked,
            )
        }
    }

    /**
     * Texts come from TranslationsManager by resource key, through the two lookup methods it
     * offers.
     */
    private fun applyTranslations() {
        with(binding) {
            tvCancel.text = translationsManager.getTranslationValueByKey(R.string.button_cancel)
            tvTitle.text = translationsManager.getTranslatedValue(R.string.label_invite_to_app)
            tvDescription.text =
                translationsManager.getTranslationValueByKey(R.string.label_enrollment_options)
            tvHasInvited.text =
                translationsManager.getTranslationValueByKey(R.string.label_has_invited_member)
            tvUnderstands.text =
                translationsManager.getTranslationValueByKey(R.string.label_understands_backup_member_program)
            tvHasComplete.text =
                translationsManager.getTranslationValueByKey(R.string.label_has_seen_complete_overview)
            tvCategoryDescription.text =
                translationsManager.getTranslationValueByKey(R.string.label_best_describes_goals)
            rbCategory1.text =
                translationsManager.getTranslationValueByKey(R.string.label_goals_category_1)
            rbCategory2.text =
                translationsManager.getTranslationValueByKey(R.string.label_goals_category_2)
            rbCategory3.text =
                translationsManager.getTranslationValueByKey(R.string.label_goals_category_3)
            tvCategoryMessage.text =
                translationsManager.getTranslationValueByKey(R.string.label_category_option_info_message)
            tvCustomerInfoTitle.text =
                translationsManager.getTranslationValueByKey(R.string.label_new_customer_info)
            tvPhoneHint.text =
                translationsManager.getTranslationValueByKey(R.string.label_mobile_phone_number)
            tvEmailHint.text = translationsManager.getTranslationValueByKey(R.string.label_email_hint)
            tvFirstNameHint.text =
                translationsManager.getTranslatedValue(R.string.label_first_name)
            tvLastNameHint.text = translationsManager.getTranslatedValue(R.string.label_last_name)
            tvRegionLanguage.text =
                translationsManager.getTranslatedValue(R.string.label_region_and_language)
            tvMembershipHint.text =
                translationsManager.getTranslatedValue(R.string.label_membership)
            rootPresenter.presenterLabel.text =
                translationsManager.getTranslatedValue(R.string.label_presenter)
            rootPresenter.tvPresenterAction.text =
                translationsManager.getTranslatedValue(R.string.button_replace_presenter)
            rootPresenter.cbIPresenter.text =
                translationsManager.getTranslatedValue(R.string.label_i_was_presenter)
            rootPresenter.tvIndicatePresenter.text =
                translationsManager.getTranslatedValue(R.string.label_presenter_details)
            btnSubmit.text =
                translationsManager.getTranslatedValue(R.string.button_create_invitation_link)
            cbApproved.text =
                translationsManager.getTranslatedValue(R.string.label_person_approved_sending_him)
            btnOk.text = translationsManager.getTranslatedValue(R.string.button_ok_got_it)
            tvEnrollmentExistTitle.text =
                translationsManager.getTranslatedValue(R.string.label_contact_in_enrollment_process)
            tvEnrollmentExistMessage.text =
                translationsManager.getTranslatedValue(R.string.label_enroll_registered_contact)
        }
    }

    /**
     * Only the first phone and first email methods are used. A missing one, or null
     * communicationMethods, gives setText(null), which leaves the field empty.
     */
    private fun bindContact(contact: ContactUIModel) {
        val phone = contact.communicationMethods?.find { it.type == CommunicationMethodType.PHONE }
        val email = contact.communicationMethods?.find { it.type == CommunicationMethodType.EMAIL }

        with(binding) {
            etFirstName.setText(contact.firstName)
            etLastName.setText(contact.lastName)
            etPhone.setText(phone?.data)
            etEmail.setText(email?.data)
        }
    }

    /**
     * Stores the presenter and redraws the presenter block. Passing null clears the stored value
     * and returns the block to its "no presenter" look.
     */
    private fun bindPresenter(presenter: EnrollmentPresenter?) {
        with(binding.rootPresenter) {
            this@InviteToAppDialog.presenter = presenter

            val hasPresenter = presenter != null

            presenterName.setText(presenter?.displayName)

            if (hasPresenter) {
                // With no avatar of its own, the presenter gets the configured default avatar,
                // which may itself be null.
                ivPresenterAvatar.loadThumbnail(presenter?.avatar ?: defaultAvatar, imageLoader)
                tvPresenterAction.setTextColor(colorError)
                tvPresenterAction.text = translationsManager
                    .getTranslationValueByKey(R.string.button_delete_presenter)
            } else {
                ivPresenterAvatar.setImageDrawable(null)
                tvPresenterAction.setTextColor(colorBrandSecondary)
                tvPresenterAction.text = translationsManager
                    .getTranslationValueByKey(R.string.button_replace_presenter)
            }

            cvPickerPresenter.isVisible = hasPresenter
            tvIndicatePresenter.isGone = hasPresenter
            cbIPresenter.isGone = hasPresenter
        }
    }

    // Each field is validated on its own once it loses focus.
    private fun bindFocusListeners() {
        // Inside with(binding), this is the binding, so each handler reads the current field text
        // from it.
        with(binding) {
            tilEmail.setOnFocusChanged { onEmailFocusChanged(this, it) }
            tilPhone.setOnFocusChanged { onPhoneFocusChanged(this, it) }
            tilLastName.setOnFocusChanged { onLastNameFocusChanged(this, it) }
            tilFirstName.setOnFocusChanged { onFirstNameFocusChanged(this, it) }
        }
    }

    /**
     * Only the email argument is passed, so the view model checks this field alone. Nothing
     * happens when focus is gained.
     */
    private fun onEmailFocusChanged(binding: DialogInviteToAppBinding, focus: Boolean) {
        if (!focus) {
            viewModel.validateForm(email = binding.etEmail.text?.toString())
        }
    }

    private fun onPhoneFocusChanged(binding: DialogInviteToAppBinding, focus: Boolean) {
        if (!focus) {
            viewModel.validateForm(phone = binding.etPhone.text?.toString())
        }
    }

    private fun onLastNameFocusChanged(binding: DialogInviteToAppBinding, focus: Boolean) {
        if (!focus) {
            viewModel.validateForm(lastName = binding.etLastName.text?.toString())
        }
    }

    private fun onFirstNameFocusChanged(binding: DialogInviteToAppBinding, focus: Boolean) {
        if (!focus) {
            viewModel.validateForm(firstName = binding.etFirstName.text?.toString())
        }
    }

    /**
     * The keys and values lists line up index by index because both come from the same unmodified
     * map. Their order follows the HashMap's iteration order, not any order in the configuration.
     */
    private fun populateDropdowns(
        memberStates: HashMap<String, String>,
        regions: HashMap<String, String>,
        defaultRegion: String?,
        defaultMemberState: String?,
    ) {
        with(binding) {
            val memberStateKeys = memberStates.keys.toList()
            val regionsKeys = regions.keys.toList()
            val memberStateValues = memberStates.values.toList()
            val regionValues = regions.values.toList()

            // Matching ignores case, and a missing or null default gives -1, which is raised to 0.
            // With keys ["us","ca"], a default of "CA" gives 1, while "mx" or null gives 0, so
            // "us" is selected.
            var regionIndex = regionsKeys.indexOfFirst {
                it.equals(defaultRegion, true)
            }.coerceAtLeast(0)

            var membershipIndex = memberStateKeys.indexOfFirst {
                it.equals(defaultMemberState, true)
            }.coerceAtLeast(0)

            // The key at the index found above is stored, so it matches the option shown. An empty
            // map keeps the default as given, or an empty string without one.
            selectedMembership = memberStateKeys.getOrNull(membershipIndex) ?: defaultMemberState.orEmpty()
            selectedRegion = regionsKeys.getOrNull(regionIndex) ?: defaultRegion.orEmpty()

            // Passing false as the filter argument shows the label without filtering or opening
            // the dropdown. An empty map shows an empty field.
            actvMembership.setText(memberStateValues.getOrNull(membershipIndex) ?: "", false)
            actvRegion.setText(regionValues.getOrNull(regionIndex) ?: "", false)

            // With one option or none, the field and its hint are hidden and the preselected key
            // is kept for submission.
            if (memberStateValues.size > 1) {
                val adapter = OptionsAdapter(requireContext(), R.layout.item_autocomplete_text, memberStateValues, colorBrandSecondary, membershipIndex)
                actvMembership.setAdapter(adapter)
                // A pick stores the key at that position and moves the adapter's highlight to it.
                // The index is the same in keys and values.
                actvMembership.setOnItemClickListener { parent, view, position, id ->
                    tilMembership.clearError()
                    membershipIndex = position
                    selectedMembership = memberStateKeys[position]
                    adapter.setSelectedPosition(position)
                }
            } else {
                tilMembership.isVisible = false
                tvMembershipHint.isVisible = false
            }

            if (regionValues.size > 1) {
                val adapter = OptionsAdapter(requireContext(), R.layout.item_autocomplete_text,regionValues, colorBrandSecondary, regionIndex)
                actvRegion.setAdapter(adapter)
                actvRegion.setOnItemClickListener { parent, view, position, id ->
                    tilRegion.clearError()
                    regionIndex = position
                    selectedRegion = regionsKeys[position]
                    adapter.setSelectedPosition(position)
                }
            } else {
                tvRegionLanguage.isVisible = false
                tilRegion.isVisible = false
            }
        }
    }

    /**
     * Each color is read from the configuration and handed to parseColorParameter together with a
     * resource color; requireContext means it must run while attached.
     */
    private fun resolveColorError(): Int {
        return parameters?.colorError.parseColorParameter(requireContext(), R.color.error500)
    }

    private fun resolveColorWarning(): Int {
        return parameters?.colorWarning.parseColorParameter(requireContext(), R.color.warning500)
    }

    private fun resolveColorWarning200(): Int {
        return parameters?.colorWarning200.parseColorParameter(requireContext(), R.color.warning200)
    }

    private fun resolveColorWarning50(): Int {
        return parameters?.colorWarning50.parseColorParameter(requireContext(), R.color.warning50)
    }

    private fun resolveColorWarning600(): Int {
        return parameters?.colorWarning600.parseColorParameter(requireContext(), R.color.warning600)
    }

    /**
     * Null if the configuration, its config or its parameters are missing.
     */
    private fun resolveParameters(): Parameters? {
        return configurationsManager.getConfiguration()?.config?.parameters
    }

    private fun resolveColorBrandSecondary(): Int {
        return parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
    }

    private fun resolveOnSecondaryColor(): Int {
        return parameters?.onSecondaryColor.parseColorParameter(requireContext(), R.color.on_secondary)
    }

    private fun resolveCurrentUserId(): Long? {
        return currentProfileManager.getCurrentUser()?.id
    }

    private fun resolveDefaultAvatar(): String? {
        return parameters?.torveFenUserDefaultAvatar?.value
    }

    /**
     * mutate gives this icon its own state, so tinting it does not tint other users of the same
     * drawable resource. Either drawable failing to load returns null.
     */
    private fun createErrorIcon(): Drawable? {
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_error_form_20dp)?.mutate()?.apply {
            setTint(colorError)
        } ?: return null
        val background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_error_popover_10dp) ?: return null
        // Layer 0 is the tinted icon and layer 1, the background drawable, is drawn on top of it,
        // centered.
        return LayerDrawable(arrayOf(icon, background)).apply {
            setLayerGravity(1, Gravity.CENTER)
        }
    }

    /**
     * Returns this so it can be chained after newInstance, before the dialog is shown.
     */
    fun setOnCompleteCallback(callback: (link: InviteLink) -> Unit): InviteToAppDialog {
        onCompleteCallback = callback
        return this
    }

    /**
     * Also chainable. The callback is invoked only from the OK button in the enrollment-exists
     * state.
     */
    fun setOnContactEnrolledCallback(callback: () -> Unit): InviteToAppDialog {
        onContactEnrolledCallback = callback
        return this
    }
}
