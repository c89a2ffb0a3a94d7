/*
 * IntercomProvider that reports itself as disabled and ignores language, logout, reset, user and
 * show calls.
 */
package app.util.callback

class NoOpUserListener : IntercomProvider {
    // no-op
    override fun isEnabled(): Boolean = false
    override fun onLanguageChanged(previousLocale: String?, newLocale: String?) {}
    override fun onLogout() {}
    override fun onReset() {}
    override fun onUserChanged(torvefenId: Long, fullName: String, language: String) {}
    override fun show() {}
}
