package rl

/**
 * A custom profile attribute the user edits (the ProfileAttribute.CustomAttributeType* rows): its
 * field name and value, whether it is required, and the error shown under it, from the server
 * ([error]) or a string resource ([errorResId]). [replicate] gives the same row with a new state.
 */
interface CustomAttribute {
    val name: String
    val value: Any?
    val isRequired: Boolean
    val error: String?
    val errorResId: Int?

    fun replicate(required: Boolean, name: String, value: Any?, error: String?, errorResId: Int?): ProfileAttribute
}
