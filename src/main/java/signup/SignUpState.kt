package signup

import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.user.model.User

/**
 * States of the sign-up form screen. The view model publishes [Validated] (the form's items with
 * their field errors) and [Success] (the account was created); the screen reads them as the more
 * general [Loaded] (show the items again) and [EmailConfirmation] (go on to confirm the e-mail).
 */
sealed class SignUpState {
    data class Items(val items: List<SignUpItem>) : SignUpState()
    data object Loading : SignUpState()
    data class Error(val message: String?) : SignUpState()

    open class Loaded(val items: List<SignUpItem>) : SignUpState()
    class Validated(items: List<SignUpItem>) : Loaded(items)

    open class EmailConfirmation : SignUpState()
    class Success(val data: User) : EmailConfirmation()
}
