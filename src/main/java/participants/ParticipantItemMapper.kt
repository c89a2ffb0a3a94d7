/*
 * Wraps each profile as a participant row, in order, without a loader row.
 */
package participants

import com.evrinex.core.profile.model.Profile

fun List<Profile>.toItems(): List<ParticipantItem> =
    map { ParticipantItem.ParticipantProfile(it) }
