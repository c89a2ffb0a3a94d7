package app.profile

/**
 * Strips user_data_attributes, brackets and .value, then parses the rest, so
 * "user_data_attributes[3].value" gives 3. Leftover text gives null.
 */
fun String.extractAttributeValue(): Int? {
    return if (this.contains("user_data_attributes")) {
        this
            .replace("user_data_attributes", "")
            .replace("[", "")
            .replace("]", "")
            .replace(".value", "")
            .toIntOrNull()
    } else {
        null
    }
}
