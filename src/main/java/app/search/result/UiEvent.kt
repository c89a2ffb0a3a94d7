/*
 * Models UI actions to perform: showing a DialogFragment under a nullable tag, or opening a screen
 * from an Intent.
 */
package app.search.result

import android.content.Intent
import androidx.fragment.app.DialogFragment

/**
 * Sealed class representing ui events
 */
sealed class UiEvent {

    data class ShowDialogEvent(
        val fragment: DialogFragment, val tag: String?
    ) : UiEvent()

    data class ShowScreenEvent(
        val intent: Intent
    ) : UiEvent()
}
