/*
 * An input hint is either a labeled example text or a placeholder with its description.
 */
package app.sharing.state

sealed class InputHint {
    data class Example(val label: String, val text: String) : InputHint()
    data class Suggestion(val placeholder: String, val description: String) : InputHint()
}
