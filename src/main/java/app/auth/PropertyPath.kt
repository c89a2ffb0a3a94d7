/*
 * Turns a server violation's property path into the lowercase field id the sign-up form uses.
 * Prefixes are checked in a fixed order, so the first match decides, and any path with no match
 * becomes "unknown".
 */
package app.auth

// Maps a violation's property path to the id of the sign-up field it refers to.
fun String.toFieldId(): String{
    return if(startsWith("password_first")) {
        "PASSWORD_FIRST".lowercase()
    } else if(startsWith("password_second")) {
        "PASSWORD_SECOND".lowercase()
    } else if(startsWith("email")) {
        "EMAIL".lowercase()
    } else if(startsWith("first_name")) {
        "FIRST_NAME".lowercase()
    } else if(startsWith("last_name")) {
        "LAST_NAME".lowercase()
    } else if(startsWith("custom_attributes")) {
        // Keeps only the key inside the brackets, so "custom_attributes[nickname]" becomes
        // "nickname".
        replace("custom_attributes", "").replace("[", "").replace("]", "")
    } else if(startsWith("country")) {
        "COUNTRY".lowercase()
    } else if(startsWith("communities")) {
        replace("communities", "").replace("[", "").replace("]", "")
    } else if(startsWith("address")) {
        "ADDRESS".lowercase()
    } else if(startsWith("is_rules_agreed")) {
        "IS_RULES_AGREED".lowercase()
    } else {
        "UNKNOWN".lowercase()
    }
}
