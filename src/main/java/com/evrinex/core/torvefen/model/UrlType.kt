package com.evrinex.core.torvefen.model

/** The kinds of web links a device contact can carry; stored on a LocalContact by name. */
enum class UrlType {
    FACEBOOK,
    INSTAGRAM,
    LINKEDIN,
}
