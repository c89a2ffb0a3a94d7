package com.evrinex.core.oppmantodo.model

import android.os.Parcelable
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.oppmansalesscript.model.SalesScript
import com.evrinex.core.user.model.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class TodoItem(
    val id: String? = null,
    val title: String? = null,
    val message: String? = null,
    val reason: String? = null,
    val status: String? = null,
    val actionTheme: ActionTheme? = null,
    val expireAt: String? = null,
    val remindAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val dlItem: TorvoViaItem? = null,
    val contact: Contact? = null,
    val relatedUser: User? = null,
    val targetUser: User? = null,
    val salesScript: SalesScript? = null,
    val messageToSend: String? = null,
    val type: String? = null,
) : Parcelable {

    /**
     * True if the todo item has a contact, related user or target user.
     */
    fun hasTarget(): Boolean = contact != null || relatedUser != null || targetUser != null

    /**
     * Only the first non-null target counts, in the order contact, relatedUser, targetUser. This
     * differs from targetAvatar(), and a non-favorite contact hides a favorite user. With no
     * target, the result is false.
     */
    val isFavorite: Boolean
        get() = when {
            contact != null -> contact.isFavorite
            relatedUser != null -> relatedUser.isFavorite
            else -> targetUser?.isFavorite ?: false
        }

    /**
     * Resolves the avatar of the target of this todo item.
     *
     * The precedence here is `relatedUser → contact → targetUser`.
     *
     * @return the avatar if available, null otherwise.
     */
    fun targetAvatar(): String? =
        relatedUser?.avatar ?: contact?.avatar ?: targetUser?.avatar

}
