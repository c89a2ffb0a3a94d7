package rl

import com.evrinex.core.user.model.CustomAttribute

/** What the edit-profile form asks its screen to do. */
sealed class FormEvent {
    /** Save the names and custom attributes; notify tells whether the form passed its checks. */
    data class UpdateProfileName(
        val name: String,
        val surname: String,
        val notify: Boolean,
        val attributes: List<CustomAttribute>
    ) : FormEvent()

    /** Pick a date for the attribute with this key. */
    data class DateEvent(val key: String) : FormEvent()

    /** Pick a date and time for the attribute with this key. */
    data class DateTimeEvent(val key: String) : FormEvent()

    /** Pick an image: 111 for the avatar, 222 for the cover. */
    data class OpenMediaSelector(val eventType: Int) : FormEvent()
}
