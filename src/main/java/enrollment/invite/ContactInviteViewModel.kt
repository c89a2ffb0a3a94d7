/*
 * Drives a form that invites one contact to enroll. It reads the contact from a Bundle, loads
 * invite options, checks the form fields locally and then asks the server for an invite link.
 * Every outcome reaches the UI as an InviteState value on the single events stream: loading,
 * initial data, field errors, generic errors or the generated link. loadContactFromBundle must run
 * before submitInviteLink, because it sets contactData and lastNameOptional. Server violations are
 * turned into the same per-field errors that local validation produces, so the UI shows both kinds
 * the same way.
 */
package enrollment.invite

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.util.PatternsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.EnrollmentAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.model.error.Violation
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.interactor.GenerateInviteLink
import com.evrinex.core.enrollment.interactor.GetInviteLinkConfig
import com.evrinex.core.enrollment.model.CreateInviteLinkBody
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.data.torvefen.isPhoneValid
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import invite.InviteState
import invite.InviteUserValidationError
import invite.ValidationField
import kotlinx.coroutines.launch

class ContactInviteViewModel(
    private val generateInviteLink: GenerateInviteLink,
    private val getConfiguration: GetInviteLinkConfig,
    private val translationsManager: TranslationsManager,
    private val enrollmentAnalytics: EnrollmentAnalytics,
) : ViewModel() {

    /**
     * Set only by loadContactFromBundle. Calling submitInviteLink before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contactData: ContactUIModel

    /**
     * Stays false until the configuration call succeeds and reports true. While it loads, or after
     * it fails, the last name is required.
     */
    private var lastNameOptional: Boolean = false

    /**
     * Kept private so only this class posts states. The UI observes it through the read-only
     * events view.
     */
    private val eventChannel = SingleLiveEvent<InviteState>()

    val events: LiveData<InviteState> = eventChannel

    /**
     * Throws UnsupportedOperationException when the bundle is null or holds no ContactUIModel
     * under CONTACT_EXTRA. On success it stores the contact, logs the start analytics event and
     * loads the form options.
     */
    fun loadContactFromBundle(bundle: Bundle?) {
        bundle?.run {
            // On API 33 and above the typed getParcelable overload is used. Older versions use the
            // untyped call with a safe cast, so a value of the wrong type becomes null and leads
            // to the throw below.
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(CONTACT_EXTRA, ContactUIModel::class.java)
            } else {
                getParcelable(CONTACT_EXTRA) as? ContactUIModel
            }
            data?.let {
                contactData = it
                startEnrollmentEvent(it.id)
                // viewModelScope runs on the main dispatcher, which is what setValue needs.
                // InitialLoading is posted first, and the load result replaces it once it arrives.
                viewModelScope.launch {
                    eventChannel.setValue(InviteState.InitialLoading)
                    // Both failure kinds produce Error with true as the second argument. The
                    // submit path builds its network Error without that argument.
                    eventChannel.setValue(
                        when (val result = getConfiguration.invoke()) {
                            is ExecutionResult.ApiError -> InviteState.Error(
                                result.modifiedResponse,
                                true
                            )

                            is ExecutionResult.NetworkError -> InviteState.Error(
                                result.errorMessage,
                                true
                            )

                            is ExecutionResult.Success -> {
                                // Null maps from the server become empty maps, so InitialUserData
                                // never holds null option lists.
                                val regions = result.data.cultureNames ?: hashMapOf()
                                val memberTypes = result.data.customerTypes ?: hashMapOf()
                                // Comparing with true treats a null flag as false, which keeps the
                                // last name required.
                                lastNameOptional = result.data.lastNameOptional == true

                                InviteState.InitialUserData(
                                    contactUIModel = contactData,
                                    regions = regions,
                                    memberStates = memberTypes,
                                    defaultRegion = result.data.defaultCultureName,
                                    defaultMemberState = result.data.defaultCustomerType
                                )
                            }
                        }
                    )
                }
            } ?: throw UnsupportedOperationException("Should pass contact data")
        } ?: throw UnsupportedOperationException("Should pass contact data")
    }

    /**
     * Runs the full validation with scrollToField set to true. If any check fails, validateForm
     * has already posted ValidationErrors and no request is sent.
     */
    fun submitInviteLink(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        category: Int,
        memberType: String,
        region: String,
        relatedUserId: Long?,
        termsConditions: Boolean,
    ) {
        if (
            validateForm(
                firstName = firstName,
                lastName = lastName,
                phone = phone,
                email = email,
                category = category,
                memberType = memberType,
                region = region,
                consent = termsConditions,
                scrollToField = true
            )
        ) {
            viewModelScope.launch {
                // Analytics runs in its own coroutine, so it does not delay the Loading state or
                // the request.
                submitEnrollmentEvent(contactData.id)
                eventChannel.setValue(InviteState.Loading)
                // The request sends category + 1 as the participation level, so selected index 0
                // becomes level 1. Validation has already rejected negative indexes. A contact id
                // that is not numeric is sent as a null contactId.
                eventChannel.setValue(
                    when (val result = generateInviteLink.invoke(
                        CreateInviteLinkBody(
                            region = region,
                            firstName = firstName,
                            lastName = lastName,
                            emailAddress = email,
                            mobilePhone = phone,
                            customerType = memberType,
                            participationLevel = category + 1,
                            contactId = contactData.id.toLongOrNull(),
                            relatedUserId = relatedUserId
                        )
                    )
                ) {
                        is ExecutionResult.ApiError -> mapApiError(apiError = result)
                        is ExecutionResult.NetworkError -> InviteState.Error(
                            result.errorMessage
                        )

                        is ExecutionResult.Success -> InviteState.InvitationSuccess(
                            invitationLink = result.data
                        )
                    }
                )
            }
        }
    }

    /**
     * Keeps the order of the violations. Any violation whose propertyPath is null or not among the
     * known keys is dropped, and a null message becomes an empty string.
     */
    private fun mapViolations(violations: List<Violation>): List<InviteUserValidationError> {
        val result: ArrayList<InviteUserValidationError> = arrayListOf()
        violations.forEach { violation ->
            val field = when (violation.propertyPath) {
                PARTICIPATION_LEVEL -> ValidationField.CATEGORY
                FIRST_NAME -> ValidationField.FIRST_NAME
                LAST_NAME -> ValidationField.LAST_NAME
                CULTURE_NAME -> ValidationField.REGION
                CUSTOMER_TYPE -> ValidationField.MEMBER
                MOBILE_PHONE -> ValidationField.PHONE
                EMAIL_ADDRESS -> ValidationField.EMAIL
                else -> null
            }
            field?.let { validatedField ->
                result.add(
                    InviteUserValidationError(
                        field = validatedField,
                        errorMessage = violation.message.orEmpty()
                    )
                )
            }
        }
        return result
    }

    /**
     * Checked in order of precedence. Any violation carrying INVITATION_EXIST_CODE yields
     * EnrollmentExists. Otherwise, any non-blank propertyPath yields ValidationErrors. For
     * example, a violation at path "first_name" with message "x" plus one with a blank path gives
     * a single FIRST_NAME error. A non-blank path that is not a known key gives ValidationErrors
     * with an empty list. Missing violations fall back to ApiError.
     */
    private fun mapApiError(apiError: ExecutionResult.ApiError): InviteState =
        apiError.error?.violations?.let { violations ->
            if (violations.any { it.code == INVITATION_EXIST_CODE }) {
                InviteState.EnrollmentExists
            } else if (violations.any { !it.propertyPath.isNullOrBlank() }) {
                InviteState.ValidationErrors(
                    errors = mapViolations(violations)
                )
            } else {
                InviteState.ApiError(apiError.modifiedResponse)
            }
        } ?: InviteState.ApiError(apiError.modifiedResponse)


    /**
     * A null argument skips that field's check, so single fields can be validated while others are
     * left alone. Errors are posted only when some exist, so passing validation does not replace
     * an earlier error state. Returns true when no check failed.
     */
    fun validateForm(
        firstName: String? = null,
        lastName: String? = null,
        phone: String? = null,
        email: String? = null,
        category: Int? = null,
        memberType: String? = null,
        region: String? = null,
        consent: Boolean? = null,
        scrollToField: Boolean = false,
    ): Boolean {
        val errors: ArrayList<InviteUserValidationError> = arrayListOf()

        // A negative index counts as no option chosen.
        category?.let { selectedCategory ->
            if (selectedCategory < 0) errors.add(
                InviteUserValidationError(
                    field = ValidationField.CATEGORY,
                    errorMessage = translationsManager.getTranslatedValue(R.string.error_choose_option)
                )
            )
        }
        firstName?.let {
            if (it.isBlank()) {
                errors.add(
                    InviteUserValidationError(
                        field = ValidationField.FIRST_NAME,
                        errorMessage = translationsManager.getTranslatedValue(R.string.error_field_is_required)
                    )
                )
            }
        }
        // The last name check is skipped entirely when the configuration marked the last name
        // optional.
        if (!lastNameOptional) {
            lastName?.let {
                if (it.isBlank()) {
                    errors.add(
                        InviteUserValidationError(
                            field = ValidationField.LAST_NAME,
                            errorMessage = translationsManager.getTranslatedValue(R.string.error_field_is_required)
                        )
                    )
                }
            }
        }
        // The combined error needs both values present and blank. For example, phone "" with email
        // null raises nothing here, and the blank phone also skips the format check below.
        if ((phone?.isBlank() == true) && (email?.isBlank() == true)) {
            errors.add(
                InviteUserValidationError(
                    field = ValidationField.PHONE_OR_EMAIL,
                    errorMessage = translationsManager.getTranslatedValue(R.string.error_phone_or_email_required)
                )
            )
        } else {
            // The format checks run only on non-blank values, so an empty email next to a valid
            // phone passes.
            email?.let { mail ->
                if (mail.isNotBlank() && !PatternsCompat.EMAIL_ADDRESS.matcher(mail).matches()) {
                    errors.add(
                        InviteUserValidationError(
                            field = ValidationField.EMAIL,
                            errorMessage = translationsManager.getTranslatedValue(R.string.error_enter_valid_email)
                        )
                    )
                }
            }
            phone?.let {
                if (it.isNotBlank() && !it.isPhoneValid()) {
                    errors.add(
                        InviteUserValidationError(
                            field = ValidationField.PHONE,
                            errorMessage = translationsManager.getTranslatedValue(R.string.error_enter_valid_phone)
                        )
                    )
                }
            }
        }
        region?.let {
            if (it.isBlank()) {
                errors.add(
                    InviteUserValidationError(
                        field = ValidationField.REGION,
                        errorMessage = translationsManager.getTranslatedValue(R.string.error_field_is_required)
                    )
                )
            }
        }
        memberType?.let {
            if (it.isBlank()) {
                errors.add(
                    InviteUserValidationError(
                        field = ValidationField.MEMBER,
                        errorMessage = translationsManager.getTranslatedValue(R.string.error_field_is_required)
                    )
                )
            }
        }
        consent?.let {
            if (!it) {
                errors.add(
                    InviteUserValidationError(
                        field = ValidationField.CONSENT,
                        errorMessage = translationsManager.getTranslatedValue(R.string.error_consent_required)
                    )
                )
            }
        }
        // scrollToField is passed through so that only the submit path asks the UI to scroll to
        // the error.
        if (errors.isNotEmpty()) {
            eventChannel.setValue(InviteState.ValidationErrors(errors, scrollToField))
        }
        return errors.isEmpty()
    }

    /**
     * The returned Job is not kept. Item titles take the form "Contact (<id>)" so both analytics
     * events name the same contact.
     */
    private fun startEnrollmentEvent(itemTitle: String) = viewModelScope.launch {
        enrollmentAnalytics.startEnrollment(
            bundleOf(
                InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionEvent.START_ENROLLMENT.toCategory(),
                InteractionParam.EVENT_ACTION.toAnalyticsParam() to InteractionEvent.START_ENROLLMENT.toAction(),
                InteractionParam.ITEM_TITLE.toAnalyticsParam() to "Contact ($itemTitle)",
            )
        )
    }

    /**
     * Called from inside the submit coroutine, yet it launches a separate child of viewModelScope.
     */
    private fun submitEnrollmentEvent(itemTitle: String) = viewModelScope.launch {
        enrollmentAnalytics.submitForm(
            bundleOf(
                InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionEvent.SUBMIT_ENROLLMENT_FORM.toCategory(),
                InteractionParam.EVENT_ACTION.toAnalyticsParam() to InteractionEvent.SUBMIT_ENROLLMENT_FORM.toAction(),
                InteractionParam.ITEM_TITLE.toAnalyticsParam() to "Contact ($itemTitle)",
            )
        )
    }

    private companion object {
        /**
         * The Bundle key that loadContactFromBundle reads, so callers must store the contact under
         * it.
         */
        const val CONTACT_EXTRA = "contact_extra"
        /**
         * Compared with each violation code in mapApiError to detect an enrollment that already
         * exists.
         */
        const val INVITATION_EXIST_CODE = "fa74234c-ac38-4f5a-9e60-5e69f8409246"
        /**
         * These keys are matched exactly against the server's propertyPath values in
         * mapViolations.
         */
        const val PARTICIPATION_LEVEL = "participation_level"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val CULTURE_NAME = "culture_name"
        const val CUSTOMER_TYPE = "customer_type"
        const val MOBILE_PHONE = "mobile_phone"
        const val EMAIL_ADDRESS = "email_address"
    }
}
