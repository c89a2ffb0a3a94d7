package app.ext

import com.squareup.picasso.Callback

/**
 * Picasso [Callback] implementation that triggers [callback] when an image finishes loading.
 */
class ImageLoadCallback(
    private val callback: (() -> Unit)?
) : Callback {

    override fun onSuccess() {
        callback?.invoke()
    }

    /**
     * Errors are ignored: callback runs only on success, and no further retry follows.
     */
    override fun onError(e: Exception?) {}
}
