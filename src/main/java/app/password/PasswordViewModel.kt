/*
 * Checks a password against four rules and publishes both the per-rule flags on rules and the
 * overall verdict on result.
 */
package app.password

import app.auth.password2.PasswordState
import app.flow.PasswordValidation
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent

class PasswordViewModel : BaseViewModel() {

    private val _rules: SingleLiveEvent<PasswordValidation> = SingleLiveEvent()
    val rules: SingleLiveEvent<PasswordValidation> = _rules

    private val _result: SingleLiveEvent<PasswordState> = SingleLiveEvent()
    val result: SingleLiveEvent<PasswordState> = _result

    fun submitPassword(password: String) {
        when {
            // A password such as "Abcdefg1" passes, while "abcdefg1" fails for lacking an
            // uppercase letter. Invalid carries true only for empty or whitespace-only input.
            isPasswordValid(password) -> _result.value = PasswordState.Valid(password)
            else -> _result.value = PasswordState.Invalid(password.isBlank())
        }
    }

    fun isPasswordValid(password: String): Boolean {
        val is8orMore = password.length >= 8
        val hasUpperSymbol = password.any { it.isUpperCase() }
        val hasLowerSymbol = password.any { it.isLowerCase() }
        val hasDigitSymbol = password.any { it.isDigit() }
        // postValue delivers later on the main thread, while submitPassword sets result at once,
        // so observers may see the verdict before the rule flags.
        _rules.postValue(PasswordValidation(is8orMore, hasUpperSymbol, hasLowerSymbol, hasDigitSymbol))

        return is8orMore && hasUpperSymbol && hasLowerSymbol && hasDigitSymbol
    }
}
