/*
 * Models what the file preview screen shows: a Loading marker, or Content holding an image URL, a
 * cover, or a PDF stream.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview

import java.io.InputStream

sealed class PreviewState {

    sealed class Content : PreviewState() {

        data class Image(val coverImage: String?) : Content()

        data class PreviewUnavailable(val coverImage: String?) : Content()

        data class Pdf(val pdfSource: InputStream) : Content()
    }

    data object Loading : PreviewState()
}
