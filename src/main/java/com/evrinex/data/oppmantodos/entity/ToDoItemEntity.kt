package com.evrinex.data.oppmantodos.entity

import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity
import com.evrinex.data.torvefen.entity.ContactEntity
import com.evrinex.data.oppmansalesscript.entity.SalesScriptEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * Any field may be absent, and nothing here checks that id or status is set, so the model can
 * receive nulls.
 */
data class ToDoItemEntity(
    val id: String? = null,
    val title: String? = null,
    val message: String? = null,
    val reason: String? = null,
    val status: String? = null,
    val action_theme: ActionThemeEntity? = null,
    val remind_at: String? = null,
    val expire_at: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val sales_script: SalesScriptEntity? = null,
    val digital_library_item: TorvoViaItemEntity? = null,
    val contact: ContactEntity? = null,
    val related_user: UserEntity? = null,
    val target_user: UserEntity? = null,
    val message_to_send: String? = null,
    val type: String? = null
) {

    /**
     * Date-time strings such as remind_at pass through unparsed. Each nested entity is mapped only
     * when present; otherwise the model field is null. Contact and sales script use mappers with
     * different names from the rest.
     */
    fun toModel(): TodoItem = TodoItem(
        id = id,
        title = title,
        message = message,
        reason = reason,
        status = status,
        actionTheme = action_theme?.toModel(),
        expireAt = expire_at,
        remindAt = remind_at,
        createdAt = created_at,
        updatedAt = updated_at,
        dlItem = digital_library_item?.toModel(),
        contact = contact?.toContactModel(),
        relatedUser = related_user?.toModel(),
        targetUser = target_user?.toModel(),
        salesScript = sales_script?.toScriptModel(),
        messageToSend = message_to_send,
        type = type
    )

}
