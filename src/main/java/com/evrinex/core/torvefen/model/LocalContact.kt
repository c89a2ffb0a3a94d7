/*
 * Mutable contact record: only id is fixed; other fields default to empty or null.
 */
package com.evrinex.core.torvefen.model

data class LocalContact(
    val id: Long,
    var uniqueId: String = "",
    var fullName: String? = null,
    var firstName: String = "",
    var lastName: String = "",
    var imageUri: String? = null,
    var note: String? = null,
    var address: String? = null,
    var phoneNumber: String? = null,
    var birthDate: String? = null,
    var email: String? = null,
    var whatsAppNumber: String? = null,
    var websites: MutableList<Pair<String, String>>? = null,
) {
    /**
     * True if phone, email or WhatsApp number has non-blank text; null, empty and whitespace-only
     * values count as missing.
     */
    fun hasCommunicationMethod(): Boolean = !phoneNumber.isNullOrBlank() || !email.isNullOrBlank() || !whatsAppNumber.isNullOrBlank()
}
