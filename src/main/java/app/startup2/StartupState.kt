/*
 * Possible startup routing outcomes. Fixed destinations are singleton objects, sign-up carries an
 * invitation string, and an error carries an optional message.
 */
package app.startup2

sealed class StartupState {
  data object GoToSignIn : StartupState()

  data object GoToHome : StartupState()

  data object NeedAcceptRules : StartupState()

  data object NeedActivation : StartupState()

  data object NeedUpdateApplication : StartupState()

  data class GoToSignUpByInvite(val invitation: String) : StartupState()

  data class Error(val message: String?) : StartupState()
}
