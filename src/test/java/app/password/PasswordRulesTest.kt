/*
 * Tests two view models on their own, without the app's screens or a server. PasswordViewModel
 * checks four password rules, exposes the rule flags of the last check and publishes a state from
 * submitPassword. ChangePasswordViewModel validates its form, then calls a fake SecurityRepository
 * that records every change body and always answers with an API error. The test can therefore tell
 * whether anything was sent and how a refusal reaches the state.
 */
package app.password

import android.os.Looper
import app.auth.password2.PasswordState
import app.dialog.PasswordValidationError
import app.flow.PasswordValidation
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.security.interactor.ChangePassword
import com.evrinex.core.security.interactor.RecoverPassword
import com.evrinex.core.security.model.ChangePasswordBody
import com.evrinex.core.security.model.NewPassword
import com.evrinex.core.security.model.RecoverPasswordBody
import com.evrinex.core.security.repository.SecurityRepository
import com.evrinex.evrinex.core.security.ChangePasswordState
import com.evrinex.evrinex.core.security.ChangePasswordViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Password rules of the create-password screens (eight characters, an upper-case and a lower-case
 * letter, a digit) and the change-password form's checks before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordRulesTest {

    @Test
    fun newPasswordMustMeetAllFourRules() {
        val viewModel = PasswordViewModel()

        assertTrue(viewModel.isPasswordValid("Abcdefg1"))
        shadowOf(Looper.getMainLooper()).idle()
        // A password that meets every rule gives four true flags; the looper is idled first so
        // that the update is in rules.value.
        assertEquals(PasswordValidation(true, true, true, true), viewModel.rules.value)

        assertFalse("seven characters", viewModel.isPasswordValid("Abcdef1"))
        assertFalse("no upper-case letter", viewModel.isPasswordValid("abcdefg1"))
        assertFalse("no lower-case letter", viewModel.isPasswordValid("ABCDEFG1"))
        assertFalse("no digit", viewModel.isPasswordValid("Abcdefgh"))
        shadowOf(Looper.getMainLooper()).idle()
        // rules holds only the last check: "Abcdefgh" misses only a digit, so its last flag alone
        // is false.
        assertEquals("each unmet rule is shown", PasswordValidation(true, true, true, false), viewModel.rules.value)

        viewModel.submitPassword("Abcdefg1")
        assertEquals(PasswordState.Valid("Abcdefg1"), viewModel.result.value)
        viewModel.submitPassword("   ")
        // A blank entry gives Invalid(true) and a short non-blank one gives Invalid(false), so the
        // screen can tell empty from wrong.
        assertEquals("a blank entry is told apart", PasswordState.Invalid(true), viewModel.result.value)
        viewModel.submitPassword("short")
        assertEquals(PasswordState.Invalid(false), viewModel.result.value)
    }

    @Test
    fun changePasswordIsCheckedBeforeItIsSent() {
        val sent = mutableListOf<ChangePasswordBody>()
        val repository = object : SecurityRepository {
            // Recovery is not exercised here, so any result does.
            override fun recoverPassword(email: String?, recoverPasswordBody: RecoverPasswordBody?): ExecutionResult<RecoverPasswordBody> =
                ExecutionResult.NetworkError("unused")

            override fun changePassword(changePasswordBody: ChangePasswordBody): ExecutionResult<Unit> {
                sent += changePasswordBody
                // Always refuses, so the server-error path is the one followed.
                return ExecutionResult.ApiError(code = 400, modifiedResponse = "Wrong current password")
            }
        }
        val viewModel = ChangePasswordViewModel(RecoverPassword(repository), ChangePassword(repository))

        // The old password is empty and the new ones differ, yet EMPTY_FIELD is reported, so empty
        // fields are checked before the match.
        viewModel.submitPasswordChange("", "New1pass", "Other1pass")
        assertEquals("an empty old password is reported first",
            ChangePasswordState.ValidationError(PasswordValidationError.EMPTY_FIELD), viewModel.state.value)

        // The confirmation differs only in the case of its last letter and still counts as a
        // mismatch.
        viewModel.submitPasswordChange("Old1pass", "New1pass", "New1pasS")
        assertEquals(ChangePasswordState.ValidationError(PasswordValidationError.WRONG_PASSWORDS), viewModel.state.value)
        assertTrue("nothing is sent while the form is invalid", sent.isEmpty())

        viewModel.submitPasswordChange("Old1pass", "New1pass", "New1pass")
        // The change finishes off the main thread; up to 200 rounds of idling and a 10 ms sleep,
        // about two seconds, wait for the Error state.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.value is ChangePasswordState.Error) return@repeat
            Thread.sleep(10)
        }
        // Exactly one body was sent, so the two invalid submissions sent nothing.
        assertEquals(1, sent.size)
        assertEquals("the server's refusal is shown", ChangePasswordState.Error("Wrong current password"), viewModel.state.value)
        // The body pairs the old password with the new one and its confirmation.
        assertEquals(ChangePasswordBody("Old1pass", NewPassword("New1pass", "New1pass")), sent.single())
    }
}
