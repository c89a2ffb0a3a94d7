/*
 * Maps both ways between the user model's CustomAttribute and the ProfileAttribute rows of the
 * form. toCustomAttribute picks the AttributeType from the row's subtype and copies id, name,
 * value, title, public and required. Each toXItem builds one row subtype from an attribute,
 * deriving the key from the name and passing null for the last two constructor arguments. Nothing
 * here chooses a row subtype from the attribute's own type; the caller decides which toXItem to
 * call.
 */
package rl

import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute

/**
 * Converts between the profile's custom attributes as the server sends them and the rows of the
 * edit-profile form: one row type per attribute type, and back again when the form is saved.
 */
object AttributeItemMapper {

    /**
     * Each listed row subtype maps to exactly one AttributeType, and CustomAttributeTypeUnknown
     * maps to UNKNOWN rather than null. Any other ProfileAttribute gives null, so a list of rows
     * can be passed through mapNotNull. The row's key and its last two fields are dropped. The
     * type comes from the row, not from the attribute the row was built from: an attribute of type
     * URL passed through toTextItem comes back as CUSTOM_ATTRIBUTE_TYPE_TEXT.
     */
    fun toCustomAttribute(item: ProfileAttribute): CustomAttribute? = when (item) {
        is ProfileAttribute.CustomAttributeTypeBoolean -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_BOOLEAN)
        is ProfileAttribute.CustomAttributeTypeText -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEXT)
        is ProfileAttribute.CustomAttributeTypeInteger -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_INTEGER)
        is ProfileAttribute.CustomAttributeTypeFloat -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_FLOAT)
        is ProfileAttribute.CustomAttributeTypeUrl -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_URL)
        is ProfileAttribute.CustomAttributeTypeTel -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEL)
        is ProfileAttribute.CustomAttributeTypeTextArea -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEXT_AREA)
        is ProfileAttribute.CustomAttributeTypeDatePicker -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER)
        is ProfileAttribute.CustomAttributeTypeDateTimePicker -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.CUSTOM_ATTRIBUTE_TYPE_DATE_TIME_PICKER)
        is ProfileAttribute.CustomAttributeTypeUnknown -> CustomAttribute(item.id, item.name, item.value, item.title, item.public, item.isRequired, AttributeType.UNKNOWN)
        else -> null
    }

    /**
     * The key is "custom_attribute_" plus the name, so an attribute named city gives
     * "custom_attribute_city". The row's isRequired is taken from attribute.required, and
     * toCustomAttribute passes it back in the same place.
     */
    fun toTextItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeText(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * Same arguments as toTextItem; only the subtype differs. A Text row and a TextArea row built
     * from one attribute therefore share a key.
     */
    fun toTextAreaItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeTextArea(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * The value is handed over as it is; no URL check happens here.
     */
    fun toUrlItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeUrl(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * The value is passed unchanged; no phone-number format is applied here.
     */
    fun toTelItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeTel(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * The value is passed as Any? without conversion, so nothing here ensures it is an integer.
     */
    fun toIntegerItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeInteger(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * As with the integer row, the value is not converted or checked to be a number.
     */
    fun toFloatItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeFloat(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * The value is passed as it is; no date parsing takes place here.
     */
    fun toDatePickerItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeDatePicker(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * Takes the same arguments as the date row; only the subtype, and with it the type
     * toCustomAttribute restores, differs.
     */
    fun toDateTimePickerItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeDateTimePicker(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * The value is not converted to a Boolean; the row receives whatever the attribute holds.
     */
    fun toBooleanItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeBoolean(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /**
     * For attributes without a dedicated row; toCustomAttribute maps this row back to
     * AttributeType.UNKNOWN.
     */
    fun toUnknownItem(attribute: CustomAttribute): ProfileAttribute =
        ProfileAttribute.CustomAttributeTypeUnknown(key(attribute), attribute.id, attribute.name, attribute.value, attribute.title, attribute.public, attribute.required, null, null)

    /** Rows are keyed by the attribute's name, which the server keeps unique per profile. */
    private fun key(attribute: CustomAttribute) = "custom_attribute_${attribute.name}"
}
