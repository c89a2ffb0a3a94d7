/*
 * Turns an invitation passcode plus a name form into a company account, then signs the new user
 * in. signUp checks the form and, only if it passes, records whether a user was already signed in
 * and launches the request. The request posts SigningUp and then one final state on
 * validationState. The screen then passes the returned user to authenticateUser, which posts
 * progress and the result on authState. The hadCurrentUser flag joins the two steps: signUp sets
 * it and endSession reads it, so sign-up must run before authentication.
 */
package signup.viewmodel

import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.signup.state.SignInState
import app.signup.state.SignUpState
import app.util.EventLiveData
import app.util.PushNotificationRouter
import app.util.callback.IntercomProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.evrinex.core.auth.companyauth.interactor.UserAuthHandler
import com.evrinex.core.auth.companyauth.model.UserAuthResult
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.company.interactor.CompanySignUpByInvitation
import com.evrinex.core.signup.company.model.CompanySignUpBody
import com.evrinex.core.user.model.User
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.launch

class InvitationSignUpViewModel(
    private val signUp: CompanySignUpByInvitation,
    private val translationsManager: TranslationsManager,
    private val userAuthHandler: UserAuthHandler,
    private val notificationUtils: PushNotificationRouter,
    private val userDataManager: UserDataManager,
    private val intercomProvider: IntercomProvider,
) : BaseViewModel() {

    // Whether a user was already signed in when the sign-up started
    private var hadCurrentUser = false

    /**
     * One stream carries both the field-check flags and the request's progress and outcome, so
     * observers must handle every SignUpState variant.
     */
    private val validationState = EventLiveData<SignUpState>()
    val validationStateLiveData get() = validationState

    private val authState = EventLiveData<SignInState>()
    val authStateLiveData get() = authState

    /**
     * Runs only after authentication succeeds. The Firebase token and all WebView cookies are
     * cleared only if a user was signed in when sign-up began. The logout and the push-update flag
     * happen every time.
     */
    private fun endSession() {
        if (hadCurrentUser) {
            FirebaseMessaging.getInstance().deleteToken()
            android.webkit.CookieManager.getInstance().removeAllCookies(null)
        }
        intercomProvider.logout()
        notificationUtils.setNeedUpdateFirebase(true)
    }

    private fun requestSignUp(
        firstName: String,
        lastName: String,
        passcode: String,
        password: String?,
    ) = viewModelScope.launch {
        validationState.postValue(SignUpState.SigningUp)
        val body = CompanySignUpBody(
            password = password,
            firstName = firstName,
            lastName = lastName
        )
        // An API error with code 400 is reported as an expired link. Any other code, such as 500,
        // becomes a generic Error carrying modifiedResponse.
        val state = when (val result = signUp.invoke(passcode, body)) {
            is ExecutionResult.ApiError -> {
                if (result.code == 400) {
                    SignUpState.LinkExpired
                } else {
                    SignUpState.Error(result.modifiedResponse)
                }
            }

            is ExecutionResult.NetworkError -> SignUpState.Error(result.errorMessage)
            is ExecutionResult.Success -> SignUpState.SignUpSuccess(result.data)
        }
        validationState.postValue(state)
    }

    private fun validateInputs(
        firstName: String,
        lastName: String,
        consentChecked: Boolean,
    ): Boolean {
        val firstNameEmpty = firstName.isBlank()
        val lastNameEmpty = lastName.isBlank()
        // Set directly rather than posted, so observers get the per-field flags before any request
        // state is posted.
        validationState.value = SignUpState.FormValidation(
            hasFirstName = !firstNameEmpty,
            hasLastName = !lastNameEmpty,
            consentChecked = consentChecked
        )
        // Blank means empty or only whitespace. For example, first name "Ann", last name "  " and
        // consent checked give false, so no request is sent.
        return !firstNameEmpty && !lastNameEmpty && consentChecked
    }

    /**
     * The locale is switched before signing in, using the language code on the user returned by
     * sign-up.
     */
    fun authenticateUser(user: User) = viewModelScope.launch {
        user.languageCode.let {
            translationsManager.setLocale(it)
        }
        authState.postValue(SignInState.Loading)
        val state = userAuthHandler(user)
        // Every result except Error ends the earlier session; an Error leaves it untouched.
        if (state !is UserAuthResult.Error) {
            endSession()
        }
        authState.postValue(SignInState.AuthResult(state))
    }

    fun signUp(
        firstName: String,
        lastName: String,
        consentChecked: Boolean,
        token: String,
        password: String?,
    ) {
        if (validateInputs(firstName, lastName, consentChecked)) {
            viewModelScope.launch {
                // Captured just before the request, so endSession later compares against the user
                // who was signed in before this account existed.
                hadCurrentUser = userDataManager.currentUser != null
                requestSignUp(firstName, lastName, token, password)
            }
        }
    }
}
