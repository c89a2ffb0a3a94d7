/*
 * Outcome of a participants load: the data, or a possibly null error message.
 */
package participants

import com.evrinex.core.participants.model.Participants

sealed class ParticipantsResult {
    data class Success(val data: Participants) : ParticipantsResult()

    data class Error(val message: String?) : ParticipantsResult()
}
