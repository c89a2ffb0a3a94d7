/*
 * All notification settings as a list of Notification entries; the list may be null.
 */
package com.evrinex.core.settings.model

data class Preferences(val notifications: List<Notification>?)
