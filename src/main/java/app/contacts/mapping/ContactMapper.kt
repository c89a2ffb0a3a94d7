package app.contacts.mapping

import app.dateformat.DateFormatHelper
import app.ext.formatDateWith
import app.ext.parseDate
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.ContactBirthday
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.core.common.view.ui.datepicker.DatePicker
import java.util.Calendar
import java.util.Locale

/**
 * The user's own id goes into relatedUserId, not id; all other contact fields keep their model
 * defaults.
 */
fun User.toContactUIModel(): ContactUIModel {
    return ContactUIModel(
        id = "",
        firstName = firstName,
        lastName = lastName,
        avatar = avatar,
        relatedUserId = id,
        markTypes = markTypes
    )
}

/**
 * Communication methods with unknown types are dropped by mapNotNull, and a null list stays null.
 * A null hasValidNumber becomes false. The birthday uses "yyyy-MM-dd" and the invite expiry an
 * ISO-like pattern with zone offset.
 */
fun Contact.toContactUIModel(userEvveVexAccess: Boolean = true): ContactUIModel {
    return ContactUIModel(
        id = id,
        firstName = firstName,
        lastName = lastName,
        avatar = avatar,
        avatarId = avatarId,
        contactType = contactType?.toContactTypeUIModel(),
        description = description,
        address = address,
        labels = labels,
        communicationMethods = communicationMethods?.mapNotNull { it.toCommunicationMethodUI() },
        languageTag = preferredLanguage,
        birthday = birthday?.parseDate("yyyy-MM-dd"),
        birthDate = birthDate,
        inviteLink = inviteLink,
        relatedUserId = relatedUserId,
        linkValidUntil = inviteLink?.expireAt?.parseDate("yyyy-MM-dd'T'HH:mm:ssZ"),
        // Without access to the contacts feature the contact is shown read-only.
        editable = userEvveVexAccess,
        relatedTodo = relatedTodoModel?.let { TodoItemMapper.map(it) },
        chatId = chatId,
        hasValidNumber = hasValidNumber ?: false,
        markTypes = markTypes
    )
}

fun ContactBirthday.formatBirthday(pickedLocale: Locale): String{
    // Without a day nothing is shown, even when month and year are set.
    if(day == null) return ""

    // Starts from the current date and time, so a missing month keeps the current month.
    val calendar = Calendar.getInstance()

    calendar.set(Calendar.YEAR, year ?: DatePicker.getDefaultYear())
    // Calendar months are zero-based: a stored month of 3 (March) becomes 2.
    month?.let { calendar.set(Calendar.MONTH, (it - 1)) }
    day?.let { calendar.set(Calendar.DAY_OF_MONTH, it) }

    // The picker's placeholder year means the year was not given
    val isShowYear = if(year != null){
        val default = DatePicker.getDefaultYear()
        year != default
    }else
        false

    // isShowYear selects a locale format that omits the year when it is missing or equals the
    // picker's default.
    val dateFormat = DateFormatHelper.getDateFormat(pickedLocale, isShowYear)
    return calendar.time.formatDateWith(dateFormat)
}
