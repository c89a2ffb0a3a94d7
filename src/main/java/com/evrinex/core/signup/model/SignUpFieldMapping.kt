/*
 * Each to… function builds one SignUpItem subtype from a SignUpField, and which one to call
 * follows the field's Type. The item id is the field id's enum name in lower case, so every OTHER
 * field gets the id "other" and can only be told apart by its name.
 */
package com.evrinex.core.signup.model

// Turn a configured field into its form item, keeping the field's label, name, required flag and
// preset value. A field without a name is named by its id.

private val SignUpField.itemId: String
    get() = fieldId.name.lowercase()

/**
 * With a null name, a FIRST_NAME field gets the name "first_name", which makes its item uuid
 * "first_name/first_name".
 */
private val SignUpField.itemName: String
    get() = name ?: itemId

fun SignUpField.toText() = SignUpItem.Text(itemId, label, itemName, isRequired, value)

fun SignUpField.toTextArea() = SignUpItem.TextArea(itemId, label, itemName, isRequired, value)

fun SignUpField.toPassword() = SignUpItem.Password(itemId, label, itemName, isRequired, value)

fun SignUpField.toEmail() = SignUpItem.Email(itemId, label, itemName, isRequired, value)

fun SignUpField.toFloat() = SignUpItem.Float(itemId, label, itemName, isRequired, value)

fun SignUpField.toInteger() = SignUpItem.Integer(itemId, label, itemName, isRequired, value)

fun SignUpField.toUrl() = SignUpItem.Url(itemId, label, itemName, isRequired, value)

fun SignUpField.toPhone() = SignUpItem.Phone(itemId, label, itemName, isRequired, value)

fun SignUpField.toDatePicker() = SignUpItem.DatePicker(itemId, label, itemName, isRequired, value)

fun SignUpField.toDateTimePicker() = SignUpItem.DateTimePicker(itemId, label, itemName, isRequired, value)

fun SignUpField.toBoolean() = SignUpItem.BooleanSelector(itemId, label, itemName, isRequired, value)

fun SignUpField.toRulesAgreed() = SignUpItem.Rules(itemId, label, itemName, isRequired, value)

fun SignUpField.toHidden() = SignUpItem.Hidden(itemId, label, itemName, isRequired, value)

fun SignUpField.toUnknown() = SignUpItem.Unknown(itemId, label, itemName, isRequired, value)

/**
 * Dropdown also keeps fieldId and multipleChoice; null choices become an empty list, so the item
 * never holds a null list.
 */
fun SignUpField.toDropdown() = SignUpItem.Dropdown(
    itemId, fieldId, label, itemName, isRequired, multipleChoice, choices.orEmpty(), value
)

/**
 * Consent takes no name or required flag. It is checked only when the preset value equals Boolean
 * true, so a String "true", false or null all give an unchecked box.
 */
fun SignUpField.toConsent() = SignUpItem.Consent(itemId, label, value == true)
