/*
 * Loads images into ImageViews with Picasso. Local files are scaled down to the view's size, and
 * remote URLs can be routed through a Thumbor resize URL. loadThumbnail builds the resized source
 * and passes both it and the original URL to loadImage. If the resized image fails, loadImage
 * retries once with the original URL. createRequest holds the placeholder, fit and fade settings
 * that both attempts share.
 */
package app.ext

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder
import java.io.File
import java.net.URLEncoder

fun ImageView.loadFile(file: File) {
    Picasso.get()
        .load(file)
        .resize(width, height)
        .centerCrop()
        .onlyScaleDown()
        .into(this)
}

fun ImageView.loadThumbnail(
    url: String?,
    thumbor: Thumbor,
    defaultImage: Drawable? = null,
    fit: Boolean = true,
    mode: ThumborUrlBuilder.FitInStyle? = ThumborUrlBuilder.FitInStyle.ADAPTIVE,
    height: Int? = null,
    width: Int? = null,
    callback: (() -> Unit)? = null
) {
    if (url.isNullOrBlank()) return
    // Explicit sizes take precedence over layout params. Layout params are negative for
    // MATCH_PARENT and WRAP_CONTENT, and any non-positive side skips resizing.
    val h = height ?: layoutParams.height
    val w = width ?: layoutParams.width
    val src =
        if (w > 0 && h > 0) {
            // The original URL is URL-encoded before it is embedded in the Thumbor URL.
            thumbor.buildImage(URLEncoder.encode(url, "UTF-8"))
                .resize(w, h)
                .also {
                    mode?.let { m -> it.fitIn(m) }
                }
                .toUrl()
        } else {
            url
        }

    loadImage(src, url, defaultImage, fit, callback)
}

fun ImageView.loadImage(
    url: String?,
    defaultUrl: String? = null,
    errorPlaceholder: Drawable? = null,
    fit: Boolean = true,
    callback: (() -> Unit)? = null
) {
    createRequest(url, errorPlaceholder, fit).into(
        this,
        object : Callback {
            override fun onSuccess() {
                callback?.invoke()
            }

            // Falls back to [defaultUrl] when the primary image fails to load
            override fun onError(e: Exception?) {
                // With no defaultUrl, the failure is ignored and callback never runs. A failed
                // fallback also leaves callback uncalled.
                defaultUrl?.let { fallbackUrl ->
                    createRequest(fallbackUrl, errorPlaceholder, fit).into(
                        this@loadImage,
                        ImageLoadCallback(callback)
                    )
                }
            }
        }
    )
}

private fun createRequest(
    url: String?,
    errorPlaceholder: Drawable?,
    fit: Boolean,
    noFade: Boolean = true
) = Picasso.get()
    .load(url)
    .apply {
        errorPlaceholder?.let { error(it) }
        // fit() sizes the image to the view's measured bounds, and centerCrop then keeps the
        // aspect ratio by cropping.
        if (fit) {
            fit()
            centerCrop()
        }
        if (noFade) {
            noFade()
        }
    }

fun ImageView.setTint(@ColorInt color: Int?) {
    ImageViewCompat.setImageTintList(this, color?.let(ColorStateList::valueOf))
}
