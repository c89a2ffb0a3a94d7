package ui.model

/** Which detail an "about" row of a profile shows; each has its own icon and label. */
enum class InfoType {
    BIRTHDAY,
    LANGUAGE,
    ADDRESS,
}
