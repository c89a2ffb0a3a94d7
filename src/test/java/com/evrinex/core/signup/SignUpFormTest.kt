/*
 * Checks the sign-up form model. SignUpItemCreator turns a list of SignUpField definitions and a
 * cover URL into an ordered list of items. The invalid() extension decides whether an item blocks
 * submission. Key and status strings are mapped to and from their enums. The tests share only the
 * field() builder.
 */
package com.evrinex.core.signup

import com.evrinex.core.signup.iteractor.SignUpItemCreator
import com.evrinex.core.signup.model.ConfigParametersBody
import com.evrinex.core.signup.model.SignUpChoice
import com.evrinex.core.signup.model.SignUpField
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid
import com.evrinex.core.signup.model.toKeyString
import com.evrinex.core.task.model.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SignUpFormTest {

    /**
     * Every field built here carries the same single choice, which the dropdown test expects to
     * reach its item unchanged.
     */
    private fun field(id: SignUpField.FieldId, type: SignUpField.Type, required: Boolean = true, name: String? = null) =
        SignUpField(id, "Label", name, type, required, false, listOf(SignUpChoice("de", "Germany")), null)

    @Test
    fun theFormIsTheCoverAndHeadingThenOneItemPerFieldThenTheFooter() {
        val items = SignUpItemCreator()(
            listOf(
                field(SignUpField.FieldId.EMAIL, SignUpField.Type.EMAIL),
                field(SignUpField.FieldId.COUNTRY, SignUpField.Type.DROPDOWN),
                field(SignUpField.FieldId.CUSTOM_ATTRIBUTES, SignUpField.Type.INTEGER, name = "shoe_size"),
                field(SignUpField.FieldId.OTHER, SignUpField.Type.UNKNOWN)
            ),
            "https://cdn/cover.png"
        )

        // Four fields yield seven items. Cover and Heading come first and Footer last, and each
        // field becomes one item class chosen by its type. An UNKNOWN field still becomes an
        // Unknown item rather than being dropped.
        assertEquals(
            listOf(SignUpItem.Cover::class, SignUpItem.Heading::class, SignUpItem.Email::class, SignUpItem.Dropdown::class,
                SignUpItem.Integer::class, SignUpItem.Unknown::class, SignUpItem.Footer::class),
            items.map { it::class }
        )
        assertEquals("https://cdn/cover.png", (items.first() as SignUpItem.Cover).coverUrl)
        val dropdown = items[3] as SignUpItem.Dropdown
        // The item id is the FieldId in lowercase, so COUNTRY becomes "country" and
        // CUSTOM_ATTRIBUTES becomes "custom_attributes".
        assertEquals("country", dropdown.id)
        assertEquals(SignUpField.FieldId.COUNTRY, dropdown.fieldId)
        assertEquals(listOf(SignUpChoice("de", "Germany")), dropdown.choices)
        val custom = items[4] as SignUpItem.Integer
        // A custom attribute keeps the FieldId-based id and carries the field's name as its own
        // name.
        assertEquals("custom_attributes" to "shoe_size", custom.id to custom.name)
    }

    @Test
    fun aRequiredItemIsInvalidWithoutAValueOrWithBlankText() {
        val text = SignUpItem.Text("first_name", "First name", "first_name", isRequired = true)
        // A required item with no value is invalid. Whitespace-only text counts as missing too,
        // while an empty optional item is not invalid.
        assertTrue(text.invalid())
        text.value = "  "
        assertTrue(text.invalid())
        text.value = "Ada"
        assertFalse(text.invalid())
        assertFalse(SignUpItem.Text("nickname", "Nickname", "nickname", isRequired = false).invalid())
        // A Rules item whose value is false still passes, so any non-null Boolean counts as a
        // value here.
        assertFalse(SignUpItem.Rules("rules", "Rules", "rules", isRequired = true, value = false).invalid())
    }

    @Test
    fun keysAndStatusesAreReadAsTheServerWritesThem() {
        // Enum keys are written in lowercase with underscores turned into hyphens. Statuses are
        // read from lowercase underscore keys, and an unrecognised or null key gives UNKNOWN
        // instead of failing.
        assertEquals("hide-inactive-programs", ConfigParametersBody.Key.HIDE_INACTIVE_PROGRAMS.toKeyString())
        assertEquals("to-do-filter", ConfigParametersBody.Key.TO_DO_FILTER.toKeyString())
        assertEquals(Status.IN_PROGRESS, Status.fromKey("in_progress"))
        assertEquals(Status.UNKNOWN, Status.fromKey("archived"))
        assertEquals(Status.UNKNOWN, Status.fromKey(null))
    }
}
