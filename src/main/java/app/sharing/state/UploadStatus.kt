package app.sharing.state

/**
 * Upload state of a row in my library. NORMAL is a settled item; PENDING and UPLOADING are new
 * files on their way, UPDATING an existing item being changed; the FAILED_ states wait for a retry.
 */
enum class UploadStatus {
    NORMAL,
    PENDING,
    UPLOADING,
    UPDATING,
    FAILED_UPLOAD,
    FAILED_UPDATE
}
