package app.ui.listeners

import com.squareup.picasso.Callback

/**
 * Hears when an image request ends, as Picasso's [Callback] (it can be passed to into(view, ...)).
 * Both outcomes do nothing unless overridden, so a listener overrides only what it needs.
 */
interface ImageLoadListener : Callback {
    override fun onSuccess() {}

    override fun onError(e: Exception?) {}
}
