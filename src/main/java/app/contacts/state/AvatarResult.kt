package app.contacts.state

import java.io.File

/**
 * The photo picked for a contact: the file ready to upload, or why it cannot be used.
 */
sealed class AvatarResult {
    data class Success(val file: File) : AvatarResult()
    data class Error(val message: String) : AvatarResult()
}
