/*
 * Lists every kind of row a contact profile screen can show, each carrying only the data it
 * renders. The three header types that wrap a ContactUIModel have their own comparison methods.
 * Each compares only the fields its row displays, so a list differ can treat a row as unchanged
 * even when other contact fields differ.
 */
package ui.model

import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel

sealed class ProfileItem {
    data class UserInviteLink(
        val contact: ContactUIModel,
    ) : ProfileItem() {
        /**
         * Compares only status, first name, invite link and expiry. A change to, say, the avatar
         * alone still counts as the same link.
         */
        fun isSameLink(link: UserInviteLink): Boolean {
            return link.contact.status == this.contact.status
                    && link.contact.firstName == this.contact.firstName
                    && link.contact.inviteLink == this.contact.inviteLink
                    && link.contact.linkValidUntil == this.contact.linkValidUntil
        }
    }

    data class UserHeader(
        val contact: ContactUIModel,
    ) : ProfileItem() {
        /**
         * Includes isLoader, so a loading placeholder and a loaded header are never the same, even
         * with equal names.
         */
        fun isSameUser(userHeader: UserHeader): Boolean {
            return userHeader.contact.isLoader == this.contact.isLoader
                    && userHeader.contact.avatar == this.contact.avatar
                    && userHeader.contact.fullName == this.contact.fullName
                    && userHeader.contact.contactType == this.contact.contactType
                    && userHeader.contact.labelTitles == this.contact.labelTitles
        }
    }

    data class UserAboutHeader(
        val contact: ContactUIModel,
    ) : ProfileItem() {
        /**
         * Only the editable flag and the description matter here.
         */
        fun isSameAbout(about: UserAboutHeader): Boolean {
            return about.contact.isEditable == this.contact.isEditable
                    && about.contact.description == this.contact.description
        }
    }

    /**
     * hasDivider is mutable and defaults to true, so a list can switch off the divider, for
     * example on the last value row.
     */
    data class UserAboutValue(
        val type: InfoType,
        val value: String,
        var hasDivider: Boolean = true,
    ) : ProfileItem()

    data object ViewProfile : ProfileItem()
    data object LinkProfile : ProfileItem()
    data class ActivityHeader(val isLoader: Boolean) : ProfileItem()
    data object ActivityInitialLoading : ProfileItem()
    data object ActivityLoader : ProfileItem()
    /**
     * Methods are untyped, so the list can hold items of any type.
     */
    data class CommunicationMethods(val methods: List<Any>) : ProfileItem()
    data class ContactTodo(val todoUIModel: TodoUIModel) : ProfileItem()
    data object Divider : ProfileItem()
    data class EnrollmentEvent(val event: EventUI) : ProfileItem()
    data class ActivityStory(val event: EventUI) : ProfileItem()
}
