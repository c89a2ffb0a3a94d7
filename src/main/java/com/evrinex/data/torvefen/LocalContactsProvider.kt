/*
 * Reads the device's contacts from the Android contacts provider and builds LocalContact objects
 * from them. getContactsFromDB walks the matching Data rows, groups them by contact id, and hands
 * each row to a per-mime-type Cursor extension that fills fields on the shared contact. Contacts
 * without a full name or communication method are then dropped, and each kept one gets an
 * MD5-based uniqueId.
 */
package com.evrinex.data.torvefen

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import com.evrinex.core.torvefen.model.LocalContact
import com.evrinex.core.torvefen.model.UrlType
import com.evrinex.data.profile.CurrentProfileManager

class LocalContactsProvider(
    private val context: Context,
    private val currentProfileManager: CurrentProfileManager
) {

    /**
     * Lazy, so the current user is read once on first use and kept for this instance's lifetime;
     * it may be null.
     */
    private val currentUserId by lazy { currentProfileManager.getCurrentUser()?.id }

    private val acceptableUrls: Array<String> = arrayOf(
        INSTAGRAM_LINK,
        LINKEDIN_LINK,
        FACEBOOK_LINK,
        MESSENGER_LINK
    )

    private fun findFirstMatchingUrl(data: String): String? {
        acceptableUrls.forEach {
            if (data.contains(it, true)) {
                return it
            }
        }
        return null
    }

    companion object {
        /**
         * Hashes the trimmed "<creatorId>_<fullName> <last four phone chars>"; e.g. 7, "Ann Lee"
         * and "+15551234567" hash "7_Ann Lee 4567". With no phone the suffix is omitted, a shorter
         * phone is used whole, and a null creatorId appears as the text "null".
         */
        fun buildUniqueId(creatorId: Long?, fullName: String, phone: String?): String {
            val suffix = phone?.takeLast(4)?.let { " $it" }.orEmpty()
            return "${creatorId}_$fullName$suffix"
                .trim()
                .md5()
        }
    }

    /**
     * Blank names count as missing; fullName is null when both are missing, which later drops the
     * contact, while firstName and lastName fall back to empty strings. Each name row overwrites
     * the last.
     */
    private fun Cursor.getContactName(contact: LocalContact) {
        val firstName = getStringSafe(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
            .takeIf { !it.isNullOrBlank() }
        val lastName = getStringSafe(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
            .takeIf { !it.isNullOrBlank() }

        val name = listOfNotNull(firstName, lastName)
            .joinToString(" ")
            .trim()
            .takeIf { it.isNotBlank() }

        contact.fullName = name
        contact.firstName = firstName.orEmpty()
        contact.lastName = lastName.orEmpty()
    }

    private fun Cursor.getContactPhone(contact: LocalContact) {
        // Only the first usable phone is kept: the normalized number is preferred over the raw
        // one, each passed through formatPhone, so if both fail validation the field stays null
        // for the next phone row.
        if (contact.phoneNumber == null) {
            val numbValid = getStringSafe(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)?.formatPhone()
            val numb = getStringSafe(ContactsContract.CommonDataKinds.Phone.NUMBER)?.formatPhone()
            contact.phoneNumber = numbValid ?: numb
        }
    }

    private fun Cursor.getContactWebsites(contact: LocalContact) {
        // URLs matching none of acceptableUrls are ignored; the list is created on the first match
        // while it is null or empty.
        val data = getStringSafe(ContactsContract.CommonDataKinds.Website.URL) ?: return
        val firstMatch = findFirstMatchingUrl(data) ?: return
        if (contact.websites.isNullOrEmpty()) {
            contact.websites = mutableListOf()
        }
        when (firstMatch) {
            INSTAGRAM_LINK -> contact.websites?.add(Pair(UrlType.INSTAGRAM.name, data))
            LINKEDIN_LINK -> contact.websites?.add(Pair(UrlType.LINKEDIN.name, data))
            FACEBOOK_LINK -> contact.websites?.add(Pair(UrlType.FACEBOOK.name, data))
            // Messenger links are stored under the FACEBOOK type.
            MESSENGER_LINK -> contact.websites?.add(Pair(UrlType.FACEBOOK.name, data))
        }
    }

    /**
     * getColumnIndex returns -1 when the cursor lacks the column, so this yields null instead of
     * failing.
     */
    private fun Cursor.getStringSafe(column: String): String? {
        val index = getColumnIndex(column)
        return if (index != -1) getString(index) else null
    }

    // Keeps the part of the WhatsApp id before "@", which is the phone number.
    private fun parseWhatsAppPhone(data: String?): String? {
        val data = data ?: return null
        // Returns null when there is no "@" or it is the first character; e.g. "12345678@x" gives
        // "12345678".
        val atIndex = data.indexOf("@").takeIf { it > 0 } ?: return null
        return data.substring(0, atIndex)
    }

    /**
     * Results follow each contact's first appearance in the cursor, since mutableMapOf keeps
     * insertion order and the query passes no sort order.
     */
    fun getContactsFromDB(): List<LocalContact> {
        val contactsMap = mutableMapOf<Long, LocalContact>()

        val projection = arrayOf(
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data._ID,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA3,
            ContactsContract.Data.DATA4,
            ContactsContract.Data.DATA15
        )

        // The nine placeholders bind in order to the nine mime types in selectionArgs, so both
        // must change together; rows with a null DATA1 are skipped.
        val selection = """
        ${ContactsContract.Data.MIMETYPE} IN (?, ?, ?, ?, ?, ?, ?, ?, ?)
        AND ${ContactsContract.Data.DATA1} IS NOT NULL
    """.trimIndent()

        val selectionArgs = arrayOf(
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
            CUSTOM_MIME_TYPE,
            WHATS_APP_MIME_TYPE
        )

        // A null cursor from the provider yields an empty list.
        val cursor = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null
        ) ?: return emptyList()

        while (cursor.moveToNext()) {
            val mime = cursor.getStringSafe(ContactsContract.Data.MIMETYPE)

            // If the column is missing, every row gets id -1 and all merge into one contact.
            val contactId = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)
                .takeIf { it != -1 }?.let { cursor.getLong(it) } ?: -1L

            // A contact's first row creates it and sets its photo; later rows only fill fields.
            val contact = contactsMap.getOrPut(contactId) {
                LocalContact(
                    contactId,
                    imageUri = cursor.getStringSafe(ContactsContract.CommonDataKinds.Phone.PHOTO_URI),
                )
            }

            when (mime) {
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> cursor.getContactName(
                    contact
                )

                // Notes, addresses and birthdays take the last such row's value, while email and
                // phone keep the first value found.
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE -> contact.note =
                    cursor.getStringSafe(
                        ContactsContract.CommonDataKinds.Note.NOTE
                    )

                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> cursor.getContactPhone(
                    contact
                )

                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> contact.address =
                    cursor.getStringSafe(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)

                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> if (contact.email == null) {
                    contact.email = cursor.getStringSafe(
                        ContactsContract.CommonDataKinds.Email.DATA
                    )
                }

                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> {
                    cursor.getContactWebsites(contact)
                }

                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE -> {
                    val index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE)
                    val eventType = if (index != -1) cursor.getInt(index) else -1
                    // Only birthday events are read; other event types are skipped.
                    if (ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY == eventType) {
                        contact.birthDate =
                            cursor.getStringSafe(ContactsContract.CommonDataKinds.Event.START_DATE)
                    }
                }

                // Rows of the app's own mime type carry nothing to read here.
                CUSTOM_MIME_TYPE -> {}
                WHATS_APP_MIME_TYPE -> contact.whatsAppNumber = parseWhatsAppPhone(
                    cursor.getStringSafe(
                        ContactsContract.Data.DATA1
                    )
                )
            }
        }

        cursor.close()
        val contacts = mutableListOf<LocalContact>()
        contactsMap.values.forEach { contact ->
            val baseContact = contact.takeIf { it.hasCommunicationMethod() && it.fullName != null }
            baseContact?.apply {
                uniqueId = buildUniqueId(currentUserId, fullName.orEmpty(), phoneNumber)
                contacts.add(baseContact)
            }
        }
        return contacts
    }
}
