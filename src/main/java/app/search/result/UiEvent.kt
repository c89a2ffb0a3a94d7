package app.search.result

import android.content.Intent
import androidx.fragment.app.m_2

/**
 * Sealed class representing ui events
 */
sealed class UiEvent {

    /**
     * The tag is nullable, so consumers must handle a missing tag.
     */
    data class ShowDialogEvent(
        val fragment: m_2, val tag: String?
    ) : UiEvent()

    data class ShowScreenEvent(
        val intent: Intent
    ) : UiEvent()
}
