/*
 * Builds the ordered list of sign-up screen items from server-provided fields, placing a cover and
 * a heading before them and a footer after them. Each field is converted by its type through a
 * matching mapping extension, and unrecognised types become an unknown item. A separate helper
 * builds a consent-type field.
 */
package com.evrinex.core.signup.iteractor

import com.evrinex.core.signup.model.SignUpField
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.toBoolean
import com.evrinex.core.signup.model.toConsent
import com.evrinex.core.signup.model.toDatePicker
import com.evrinex.core.signup.model.toDateTimePicker
import com.evrinex.core.signup.model.toDropdown
import com.evrinex.core.signup.model.toEmail
import com.evrinex.core.signup.model.toFloat
import com.evrinex.core.signup.model.toHidden
import com.evrinex.core.signup.model.toInteger
import com.evrinex.core.signup.model.toPassword
import com.evrinex.core.signup.model.toPhone
import com.evrinex.core.signup.model.toRulesAgreed
import com.evrinex.core.signup.model.toText
import com.evrinex.core.signup.model.toTextArea
import com.evrinex.core.signup.model.toUnknown
import com.evrinex.core.signup.model.toUrl
import java.util.UUID

class SignUpItemCreator {

    /**
     * The result holds itemsList.size + 3 items, with the fields in input order. For example, two
     * fields give cover, heading, the two mapped items, then footer. An empty list still gives
     * three items.
     */
    operator fun invoke(itemsList: List<SignUpField>, eventName: String?): List<SignUpItem> {
        val result = mutableListOf<SignUpItem>()

        // Cover
        val coverId = UUID.randomUUID().toString()
        result.add(SignUpItem.Cover(id = coverId, coverUrl = eventName))

        // Heading
        val headingId = UUID.randomUUID().toString()
        result.add(SignUpItem.Heading(id = headingId))

        // Provided items
        result.addAll(itemsList.map { item ->
            when (item.type) {
                // Any type not listed here falls to toUnknown instead of failing.
                SignUpField.Type.TEXT -> item.toText()
                SignUpField.Type.TEXT_AREA -> item.toTextArea()
                SignUpField.Type.PASSWORD -> item.toPassword()
                SignUpField.Type.EMAIL -> item.toEmail()
                SignUpField.Type.DROPDOWN -> item.toDropdown()
                SignUpField.Type.FLOAT -> item.toFloat()
                SignUpField.Type.INTEGER -> item.toInteger()
                SignUpField.Type.URL -> item.toUrl()
                SignUpField.Type.PHONE_NUMBER -> item.toPhone()
                SignUpField.Type.DATE_PICKER -> item.toDatePicker()
                SignUpField.Type.DATE_TIME_PICKER -> item.toDateTimePicker()
                SignUpField.Type.BOOLEAN -> item.toBoolean()
                SignUpField.Type.RULES -> item.toRulesAgreed()
                SignUpField.Type.CONSENT -> item.toConsent()
                SignUpField.Type.HIDDEN -> item.toHidden()
                else -> item.toUnknown()
            }
        })

        // Footer
        val footerId = UUID.randomUUID().toString()
        result.add(SignUpItem.Footer(id = footerId))

        return result
    }

    /**
     * Fields are set by position: the CONSENT id, an empty string, the CONSENT type, false for
     * both booleans and null for the other slots.
     */
    fun createConsentField(): SignUpField {
        return SignUpField(
            SignUpField.FieldId.CONSENT, "", null, SignUpField.Type.CONSENT, false, false, null, null
        )
    }
}
