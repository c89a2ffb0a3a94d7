package app.compose

/** What an attachment is, for its preview: an image, a video or any other file, with its MIME group. */
enum class MediaType(val mimeType: String) {
    MEDIA_TYPE_IMAGE("image"),
    MEDIA_TYPE_VIDEO("video"),
    MEDIA_TYPE_FILE("file"),
}
