/*
 * Holds one message string as the body of a new note.
 */
package com.evrinex.core.torvefen.model

data class AddActivityNoteBody(val message: String)
