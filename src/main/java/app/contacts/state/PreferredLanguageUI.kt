/*
 * One selectable language entry: display name, tag and checked flag.
 */
package app.contacts.state

data class PreferredLanguageUI(
    val language: String,
    val tag: String,
    val isChecked: Boolean
)
