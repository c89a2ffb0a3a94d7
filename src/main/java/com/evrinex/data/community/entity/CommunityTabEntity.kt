/*
 * Holds one community tab as parsed from JSON and turns it into the core CommunityTab model.
 * Deserialization fills the shared fields, and toModel reads them, choosing the model variant from
 * the concrete subclass.
 */
package com.evrinex.data.community.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.community.model.CommunityTab

sealed class CommunityTabEntity {
    @SerializedName("@id")
    var hydraId: String? = null
        private set

    var id: String? = null
        private set

    var priority: Int = 0
        private set

    var title: String? = null
        private set

    var type: String? = null
        private set

    data class CommunityWidgetsTabEntity(val widget_location: String) : CommunityTabEntity()

    object CommunityTasksTabEntity : CommunityTabEntity()

    object CommunityLeaderboardsTabEntity : CommunityTabEntity()

    /**
     * Null strings become empty strings. widget_location keeps only the text after its last slash,
     * so "x/y/top" gives "top", and a value with no slash is kept whole.
     */
    fun toModel(): CommunityTab = when (this) {
        is CommunityWidgetsTabEntity -> CommunityTab.CommunityWidgetsTab(
            hydraId.orEmpty(),
            id.orEmpty(),
            title.orEmpty(),
            priority,
            widget_location.substringAfterLast("/")
        )
        is CommunityTasksTabEntity -> CommunityTab.CommunityTasksTab(
            hydraId?: "",
            id?: "",
            title?: "",
            priority,
        )
        is CommunityLeaderboardsTabEntity -> CommunityTab.CommunityLeaderboardsTab(
            hydraId?: "",
            id?: "",
            title?: "",
            priority,
        )
    }
}
