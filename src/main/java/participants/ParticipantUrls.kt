/*
 * Builds the relative API path listing participants of a task, community, post or badge, for view
 * models extending this class.
 */
package participants

import app.mediapicker.BaseViewModel

open class ParticipantUrls : BaseViewModel() {

    protected fun participantsPath(type: MessageInputState, id: Long): String = when (type) {
        MessageInputState.TASK -> "api/user_tasks/${id}/participants"
        MessageInputState.COMMUNITY -> "api/communities/${id}/participants"
        MessageInputState.POST -> "api/posts/${id}/participants"
        MessageInputState.BADGE -> "api/badges/${id}/users"
        // UNKNOWN gives an empty path.
        MessageInputState.UNKNOWN -> ""
    }
}
