package app.sharing.state

/**
 * What the user chose for a failed upload.
 */
enum class UploadErrorAction {
    RETRY,
    REMOVE
}
