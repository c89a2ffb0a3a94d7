/*
 * Converts contact-list rows and device contacts into data for creating contacts. The list
 * extensions pick out the checked ContactItem rows. toCreateContactBody builds a CreateContactBody
 * from a LocalContact. It turns the phone, email and WhatsApp fields and recognised website
 * entries into communication methods, and turns the birthDate string into a ContactBirthday
 * through parseBirthday.
 */
package app.contacts4

import app.contacts.mapping.CommunicationMethodType
import app.ext.parseDate
import com.evrinex.core.torvefen.model.CommunicationMethod
import com.evrinex.core.torvefen.model.ContactBirthday
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.model.LocalContact
import com.evrinex.core.torvefen.model.UrlType
import java.util.Calendar

fun ContactListItem.toLocalContact(): LocalContact? = (this as? ContactListItem.ContactItem)?.localContact
fun ContactListItem.toSelectAllItem(): ContactListItem.SelectAllItem? = (this as? ContactListItem.SelectAllItem)

fun List<ContactListItem>.countCheckedContacts(): Int = count { it is ContactListItem.ContactItem && it.isChecked }
fun List<ContactListItem>.countContacts(): Int = count { it is ContactListItem.ContactItem }
/**
 * SelectAllItem and DisclaimerItem rows and unchecked contacts are dropped, and the remaining
 * contacts keep their list order.
 */
fun List<ContactListItem>.toLocalContacts(): List<LocalContact> = filterIsInstance<ContactListItem.ContactItem>()
    .filter { it.isChecked }
    .map { it.localContact }

/**
 * The output order is phone, email, WhatsApp, then websites in the order they are iterated; null
 * fields add nothing, so a contact with none of them yields an empty list.
 */
fun LocalContact.toCommunicationMethods(): List<CommunicationMethod> {
    val result = mutableListOf<CommunicationMethod>()
    phoneNumber?.let {
        result.add(
            CommunicationMethod(
                type = CommunicationMethodType.PHONE.value,
                data = it,
            )
        )
    }
    email?.let {
        result.add(
            CommunicationMethod(
                type = CommunicationMethodType.EMAIL.value,
                data = it,
            )
        )
    }
    whatsAppNumber?.let {
        result.add(
            CommunicationMethod(
                type = CommunicationMethodType.WHATS_APP.value,
                data = it,
            )
        )
    }
    websites?.forEach { (urlType, url) ->
        when (urlType) {
            UrlType.FACEBOOK.name -> {
                result.add(
                    CommunicationMethod(
                        type = CommunicationMethodType.FACEBOOK.value,
                        data = url,
                    )
                )
            }

            UrlType.INSTAGRAM.name -> {
                result.add(
                    CommunicationMethod(
                        type = CommunicationMethodType.INSTAGRAM.value,
                        data = url,
                    )
                )
            }

            UrlType.LINKEDIN.name -> {
                result.add(
                    CommunicationMethod(
                        type = CommunicationMethodType.LINKEDIN.value,
                        data = url,
                    )
                )
            }
        }
    }
    return result
}

/**
 * Tries the full "yyyy-MM-dd" form first, then the year-less "--MM-dd" form, and hasYear records
 * which one matched. For example, "1990-04-07" gives month 4, day 7, year 1990, while "--04-07"
 * gives month 4, day 7, year null. The result is null when neither form parses.
 */
private fun String.parseBirthday(): ContactBirthday? {
    val (date, hasYear) = this.parseDate("yyyy-MM-dd", false)?.let {
        Pair(it, true)
    } ?: Pair(this.parseDate("--MM-dd", false), false)

    return date?.let {
        val calendar = Calendar.getInstance()
        calendar.time = it
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from zero, so April comes back as 3 and becomes 4.
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        ContactBirthday(
            month = month,
            day = day,
            year = if (hasYear) year else null,
        )
    }
}

fun LocalContact.toCreateContactBody(): CreateContactBody {
    return CreateContactBody(
        firstName = firstName,
        lastName = lastName,
        description = note,
        address = address,
        birthDate = birthDate?.parseBirthday(),
        communicationMethods = toCommunicationMethods(),
        vcardId = uniqueId,
    )
}
