/*
 * Defines the two participant list row kinds, each keyed by a string id.
 */
package participants

import com.evrinex.core.profile.model.Profile

sealed class ParticipantItem(val id: String) {

    data class ParticipantProfile(val profile: Profile) :
        ParticipantItem(profile.id.toString())

    object LoaderItem : ParticipantItem("loader")
}
