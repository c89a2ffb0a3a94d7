/*
 * Models each row of a profile form as one variant of a sealed type, so a `when` over
 * ProfileAttribute must handle every variant or fall back to an else branch. Four variants carry
 * only a uniqueId and a nullable Profile. The custom-attribute variants share one field layout and
 * also implement CustomAttribute. In all of them, replicate returns a copy with a new requirement
 * flag, name, value and error pair, while uniqueId, id, title and public stay unchanged. Every
 * variant is a data class, so equality and hashing cover all constructor fields.
 */
package rl

import com.evrinex.core.profile.model.Profile

/**
 * Being sealed, the set of implementations is closed, so an exhaustive when over this type stops
 * compiling until it handles any newly added variant.
 */
sealed interface ProfileAttribute {
    /**
     * The only member every variant shares. replicate never changes it, so it stays the same
     * across every copy derived from one custom attribute.
     */
    val uniqueId: String

    /**
     * Header, FirstName, LastName and Email differ only by their type. Each holds a Profile
     * reference that may be null, and a null is stored as given, with no default filled in here.
     */
    data class Header(
        override val uniqueId: String,
        val profile: Profile?,
    ) : ProfileAttribute

    data class FirstName(
        override val uniqueId: String,
        val profile: Profile?,
    ) : ProfileAttribute

    data class LastName(
        override val uniqueId: String,
        val profile: Profile?,
    ) : ProfileAttribute

    data class Email(
        override val uniqueId: String,
        val profile: Profile?
    ) : ProfileAttribute

    /**
     * Custom variants carry both the string uniqueId and a numeric id. Name, value, isRequired,
     * error and errorResId override CustomAttribute members, while id, title and public belong to
     * the variant alone. Because value is typed Any?, the variant type alone does not constrain
     * what value holds.
     */
    data class CustomAttributeTypeBoolean(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        /**
         * The parameter named required is written to isRequired. Every other argument maps to the
         * property of the same name, so passing null for error and errorResId clears both on the
         * result.
         */
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            // copy builds a new instance and leaves this one unchanged. For example,
            // replicate(true, n, v, null, null) on an instance with id 7 and title T yields id 7,
            // title T, isRequired true, name n and value v. The copy is shallow, so the value
            // object is shared rather than cloned.
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * Same layout and replicate behaviour as the Boolean variant. Generated equals also compares
     * the class, so a text row and a Boolean row with identical fields are never equal.
     */
    data class CustomAttributeTypeText(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * Since value is Any?, an integer row can hold a number, text or null here.
     */
    data class CustomAttributeTypeInteger(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * Identical in shape to the other custom variants; only this type marks the row as a float
     * field for a when branch.
     */
    data class CustomAttributeTypeFloat(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * A URL row keeps its value as Any? like the others, so no format rule is enforced by this
     * class.
     */
    data class CustomAttributeTypeUrl(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * Same fields and copy rules as the text variant; only the type tells the two apart.
     */
    data class CustomAttributeTypeTel(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * Differs from CustomAttributeTypeText only by type, which is what lets callers treat
     * multi-line text separately.
     */
    data class CustomAttributeTypeTextArea(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * The date value is held as Any?, so this class fixes no particular date representation.
     */
    data class CustomAttributeTypeDatePicker(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    /**
     * Same as the date variant in fields and replicate behaviour; the separate type is what
     * distinguishes date-and-time rows.
     */
    data class CustomAttributeTypeDateTimePicker(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?,
    ) : ProfileAttribute, CustomAttribute {
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }

    // unknown type
    data class CustomAttributeTypeUnknown(
        override val uniqueId: String,
        val id: Long,
        override val name: String,
        override val value: Any?,
        val title: String,
        val `public`: Boolean,
        override val isRequired: Boolean,
        override val error: String?,
        override val errorResId: Int?
    ) : ProfileAttribute, CustomAttribute {
        /**
         * replicate works the same here, so such a row still keeps its uniqueId, id, title and
         * public flag across edits of its value and errors.
         */
        override fun replicate(
            required: Boolean,
            name: String,
            value: Any?,
            error: String?,
            errorResId: Int?
        ): ProfileAttribute {
            return copy(
                isRequired = required,
                name = name,
                value = value,
                error = error,
                errorResId = errorResId
            )
        }
    }
}
