package app.util.callback

/**
 * The in-app support chat (Intercom in the shipped app) as the app sees it: whether it is on, and the
 * user, language and session changes it must follow. [NoOpUserListener] is the build without it.
 * The short forms screens call (logout, sync, updateUser) pass on to the events.
 */
interface IntercomProvider {
    fun isEnabled(): Boolean

    fun onLanguageChanged(previousLocale: String?, newLocale: String?)

    fun onLogout()

    fun onReset()

    fun onUserChanged(torvefenId: Long, fullName: String, language: String)

    /** Opens the support chat over the app (the help center menu item). */
    fun show()

    fun logout() = onLogout()

    /** Brings the chat in line with the session after a sign-in: a fresh start. */
    fun sync() = onReset()

    fun updateUser(userId: Long, userFullName: String?, lang: String) =
        onUserChanged(userId, userFullName.orEmpty(), lang)

    /** A change of the signed-in user's name or language only. */
    fun updateUser(userFullName: String?, lang: String?) = onLanguageChanged(null, lang)
}
