/*
 * Models every row the sign-up form can show as one sealed hierarchy, so a when over SignUpItem
 * must handle each subtype. Cover, Heading, Footer and Consent carry only display data. Every
 * other subtype is a Validatable whose value, error and errorResId are mutable vars and whose uuid
 * joins id and name. Item state changes either by setting those vars in place or through
 * replicate, which returns a new item of the same subtype.
 */
package com.evrinex.core.signup.model

/**
 * The rows of the sign-up form: the cover, heading and footer around one item per configured field.
 * A field item's [id] is its field id in lower case ("password_first"); groups such as communities
 * share an id and are told apart by [Validatable.name].
 */
sealed class SignUpItem {
    /**
     * For field items this comes from the field id. For Cover, Heading and Footer it is whatever
     * string the caller passes.
     */
    abstract val id: String
    /**
     * Defaults to id, and the field items override it with "id/name". For example, two community
     * fields named "a" and "b" share the id "communities" but get the distinct uuids
     * "communities/a" and "communities/b".
     */
    open val uuid: String
        get() = id

    /**
     * The form's top image row; coverUrl may be null.
     */
    data class Cover(override val id: String, val coverUrl: String?) : SignUpItem()

    /**
     * Heading and Footer carry only an id, so data class equality between two of them depends on
     * id alone.
     */
    data class Heading(override val id: String) : SignUpItem()

    /**
     * Like Heading, two footers are equal exactly when their ids match.
     */
    data class Footer(override val id: String) : SignUpItem()

    /**
     * A single-line input. value is Any? so the slot is not limited to text; error holds a message
     * and errorResId a string resource id, and nothing here stops both from being set at once.
     */
    data class Text(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        /**
         * Read from id and name, which are both vals, so the uuid never changes for one instance;
         * only replicate with another name yields a different uuid.
         */
        override val uuid: String
            get() = "$id/$name"

        /**
         * Returns a copy with the given state, always keeping this item's id and label. The copy
         * is shallow: later var changes on either item do not reach the other, but a mutable
         * object held in value is shared by both.
         */
        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * Multi-line text input; its uuid and replicate follow the same rules as Text.
     */
    data class TextArea(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * The typed password is kept in value as plain Any?; PASSWORD_FIRST and PASSWORD_SECOND fields
     * become separate items with the ids "password_first" and "password_second".
     */
    data class Password(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * E-mail input. For a required item, invalid() only checks for null or blank text, so any
     * non-blank string counts as filled.
     */
    data class Email(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * value is Any?, and invalid() only rejects null or blank text, so a required Float item
     * holding "abc" counts as filled.
     */
    data class Float(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * Integer input, handled exactly like Float: the value's type and whether it parses are not
     * checked in this class.
     */
    data class Integer(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * URL input; it is stored and validated like the other text-style items.
     */
    data class Url(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * Phone number input; it is stored and validated like the other text-style items.
     */
    data class Phone(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * Date input; value holds whatever the picker stores, and no date format is enforced here.
     */
    data class DatePicker(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * Date-and-time input, treated like DatePicker.
     */
    data class DateTimePicker(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * For a required selector, invalid() only rejects a null value, so false counts as filled just
     * like true.
     */
    data class BooleanSelector(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * The rules agreement, made by toRulesAgreed. As with BooleanSelector, a value of false passes
     * invalid() because only null or blank text is rejected.
     */
    data class Rules(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * Carries the field's preset value from toHidden. Since it is Validatable, a required Hidden
     * item with a null value fails invalid() like any other.
     */
    data class Hidden(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * Made by toUnknown for a field type the app has no item for, yet it still carries the name,
     * required flag and preset value.
     */
    data class Unknown(
        override val id: String,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        override val uuid: String
            get() = "$id/$name"

        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * fieldId is the typed form of the same field id that id holds in lower case. choices is never
     * null, because toDropdown passes an empty list in place of null.
     */
    data class Dropdown(
        override val id: String,
        val fieldId: SignUpField.FieldId,
        val label: String,
        override val name: String,
        override val isRequired: Boolean,
        val multipleChoice: Boolean,
        val choices: List<SignUpChoice>,
        override var value: Any? = null,
        override var error: String? = null,
        override var errorResId: Int? = null
    ) : SignUpItem(), Validatable {
        /**
         * A COMMUNITIES dropdown named "x" gets the uuid "communities/x", so several community
         * groups can sit in one list.
         */
        override val uuid: String
            get() = "$id/$name"

        /**
         * The copy keeps fieldId, label, multipleChoice and choices. choices is the same list
         * object in both items, so changing isChecked on a SignUpChoice shows in each of them.
         */
        override fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?) =
            copy(isRequired = isRequired, name = name, value = value, error = error, errorResId = errorResId)
    }

    /**
     * The e-mail consent check box, which is not validated.
     */
    data class Consent(override val id: String, val label: String, var checked: Boolean = false) : SignUpItem()
}
