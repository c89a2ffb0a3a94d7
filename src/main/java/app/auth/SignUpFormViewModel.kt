/*
 * Drives the sign-up screen through one LiveData of SignUpState. loadSignUpConfig fetches the form
 * for the current locale and publishes Items, adding a consent field when configuration enables
 * it. submitSignUp checks the items locally first; if any fail, it republishes them as Validated
 * and sends nothing. Otherwise it publishes Loading and flattens the items into a SignUpBody list.
 * On an API error it republishes the items with the server's messages before publishing Error.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.iteractor.SignUpInteractors
import com.evrinex.core.signup.model.SignUpBody
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.Validatable
import com.evrinex.core.signup.model.invalid
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch
import signup.SignUpState

class SignUpFormViewModel (
    private val interactors: SignUpInteractors,
    private val translationManager: TranslationsManager,
    private val configurationManager: ConfigurationsManager
) : ViewModel() {

    /**
     * Every write uses value, which must happen on the main thread; viewModelScope runs there.
     */
    val state = MutableLiveData<SignUpState>()

    // Marks invalid fields and a password mismatch; publishes the marked items and returns true if any were found.
    private fun validateFields(items: List<SignUpItem>): Boolean {
        // Either check below can set this, and once true it stays true.
        var valuesEitherRequiredOrInvalid = false
        val checkedItems =
            items.map { item ->
                if(item is Validatable && item.invalid()) {
                    valuesEitherRequiredOrInvalid = true
                    // The last argument attaches the required-field message resource, while name,
                    // value and server error are carried over unchanged.
                    item.replicate(item.isRequired, item.name, item.value, item.error, R.string.error_field_is_required)
                } else {
                    item
                }}

        val firstPassField = items.firstOrNull { it.id == "PASSWORD_FIRST".lowercase() } as? Validatable
        val secondPassField = items.firstOrNull { it.id == "PASSWORD_SECOND".lowercase() } as? Validatable

        // If both fields are missing, null is compared with null and counts as a match; a mismatch
        // marks only the first password field.
        val validatedItems = if(firstPassField?.value != secondPassField?.value) {
            valuesEitherRequiredOrInvalid = true
            checkedItems.map { item ->
                if(item is Validatable && item.id == "PASSWORD_FIRST".lowercase()) {
                    item.replicate(item.isRequired, item.name, item.value, item.error, R.string.violation_passwords_must_match)
                } else item
            }
        } else checkedItems

        // Nothing is published when every check passes, so the screen keeps its current state
        // until submitSignUp sets Loading.
        if(valuesEitherRequiredOrInvalid) state.value = SignUpState.Validated(validatedItems)

        return valuesEitherRequiredOrInvalid
    }

    // Puts the server's violation messages on the fields they refer to.
    private fun mapViolationsToItems(items: List<SignUpItem>, error: ExecutionResult.ApiError) {
        // Yields only Validatable items that have a matching violation, copied with the
        // violation's message as error and no resource; for example, the path "email" matches the
        // item named "email".
        val mappedItems = items.mapNotNull { if(it is Validatable) it else null }
            .mapNotNull { item -> error.error?.violations?.firstOrNull { violation ->
                violation.propertyPath?.toFieldId() == item.name
            }?.let { violation -> item.replicate(item.isRequired, item.name, item.value, violation.message, null) } }

        // Merges back by name, so the order and the non-Validatable items stay as given, and items
        // without a violation are left unchanged.
        val validatedItems = items.map { item ->
            if(item is Validatable) mappedItems.firstOrNull { (it as Validatable).name == item.name } ?: item else item
        }

        state.value = SignUpState.Validated(validatedItems)
    }

    fun submitSignUp(itemsList: List<SignUpItem>) = viewModelScope.launch {
        val areFieldsInvalid = validateFields(itemsList)
        // The Validated state published by validateFields stays on screen.
        if(areFieldsInvalid) return@launch

        state.value = SignUpState.Loading

        var body = mutableListOf<SignUpBody>()

        val communities = SignUpBody("COMMUNITIES".lowercase())
        val communityFields = arrayListOf<SignUpBody>()
        val customFields = SignUpBody("CUSTOM_ATTRIBUTES".lowercase())
        val customAttributeFields = arrayListOf<SignUpBody>()
        // Null when no item has the consent id or that item is not a Consent.
        val consent = itemsList.firstOrNull { it.id == "CONSENT".lowercase() } as? SignUpItem.Consent

        // Items with a null value are left out of the request. Community and custom-attribute
        // items are keyed by name and nested later, and the rest are keyed by id at top level.
        itemsList.forEach { item ->
            if(item is Validatable && item.value != null) {
                when(item.id) {
                    "COMMUNITIES".lowercase() -> communityFields.add(SignUpBody(item.name, item.value))
                    "CUSTOM_ATTRIBUTES".lowercase() -> customAttributeFields.add(
                        SignUpBody(item.name, item.value)
                    )
                    "COUNTRY".lowercase() -> body.add(
                        SignUpBody(item.id, item.value)
                    )
                    else -> body.add(SignUpBody(item.id, item.value))
                }
            }
        }

        // Each group body is sent only when it holds at least one field.
        if(communityFields.isNotEmpty()) {
            communities.fields = communityFields
            body.add(communities)
        }
        if(customAttributeFields.isNotEmpty()) {
            customFields.fields = customAttributeFields
            body.add(customFields)
        }
        // Sent whenever the consent item exists, carrying its checked value.
        if(consent!=null) body.add(SignUpBody("is_email_consent_agreed", consent.checked))

        when(val response = interactors.signUp(translationManager.getLocale(), body)) {
            is ExecutionResult.ApiError -> response.run {
                // The field-level messages are published as Validated before the Error state
                // replaces them as the current value.
                this@SignUpFormViewModel.mapViolationsToItems(itemsList, this)
                this@SignUpFormViewModel.state.value = SignUpState.Error(modifiedResponse ?: "Oops, something went wrong")
            }
            is ExecutionResult.NetworkError -> response.run { state.value = SignUpState.Error(errorMessage ?: "Oops, something went wrong") }
            is ExecutionResult.Success -> response.run {
                this@SignUpFormViewModel.state.value = SignUpState.Success(data)
            }
        }
    }

    fun loadSignUpConfig() = viewModelScope.launch {
        when(val res = interactors.getSignUpConfig(translationManager.getLocale())) {
            is ExecutionResult.ApiError -> res.run { state.value = SignUpState.Error(modifiedResponse ?: "Oops, something went wrong") }
            is ExecutionResult.NetworkError -> res.run { state.value = SignUpState.Error(errorMessage ?: "Oops, something went wrong") }
            is ExecutionResult.Success -> res.run {
                // Configuration is read twice. A missing link stays null and is passed on, while a
                // missing consent flag counts as false.
                val termsConditionsLink = configurationManager.getConfiguration()?.config?.parameters?.signUpCover?.value
                val emailConsentEnabled = configurationManager.getConfiguration()?.config?.parameters?.emailConsentEnabled?.value ?: false

                // Copies the server fields so that the consent field, when enabled, is appended
                // after them.
                val fields = res.data.fields.toMutableList().apply {
                    if(emailConsentEnabled) add(interactors.itemsCreator.createConsentField())
                }

                state.value =
                    SignUpState.Items(interactors.itemsCreator(fields, termsConditionsLink))
            }
        }
    }

}
