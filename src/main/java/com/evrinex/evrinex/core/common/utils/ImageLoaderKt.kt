/*
 * Loads remote images into an ImageView with Picasso, optionally sending them through a Thumbor
 * resize service at the resolved base URL plus "thumbor/". Each of the three functions takes the
 * resize path only when width and height are both positive and noThumbor is false. Otherwise it
 * loads the given URL directly. On the resize path it clears the view's drawable, then Pollexor
 * builds a resized URL for Picasso to fetch. The functions differ in URL encoding, fit-in style,
 * placeholder, and how the callback is reported for a null URL.
 */
@file:JvmName("ImageLoaderKt")

package com.evrinex.evrinex.core.common.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.BaseApplication
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder
import app.ui.listeners.ImageLoadListener as ImageLoadCallback
import app.util.BaseUrlResolver
import java.net.URLEncoder

fun loadImage(url: String?, imageView: ImageView, width: Int, height: Int, centerCrop: Boolean = true, noThumbor: Boolean = false) {
    if (width > 0 && height > 0 && !noThumbor) {
        // A new Thumbor builder is created on every call, given only a host and no key.
        val imageLoader = Thumbor.create(BaseUrlResolver().resolveBaseUrl(BaseApplication.getInstance()) + "thumbor/")
        // Clearing first keeps a reused view from showing its previous image while the resized one
        // loads; if url is null, the view stays empty.
        imageView.setImageDrawable(null)

        url?.let {
            // The source URL is percent-encoded so it sits inside the Thumbor URL as one segment,
            // e.g. "a b/c" becomes "a+b%2Fc".
            URLEncoder.encode(it, "UTF-8")?.let { encodedUrl ->
                val imageUrl = imageLoader
                    .buildImage(encodedUrl)
                    .resize(width, height)
                    .fitIn(ThumborUrlBuilder.FitInStyle.ADAPTIVE)
                    .toUrl()
                // Adaptive fit-in asks Thumbor to fit the image inside width by height instead of
                // cropping it. The optional centerCrop then fills the view.
                Picasso.get()
                    .load(imageUrl)
                    .apply {
                        if (centerCrop) {
                            // fit() waits until the view is laid out and scales to its measured
                            // size.
                            fit().centerCrop()
                        }
                    }
                    .into(imageView, object : Callback {
                        override fun onSuccess() {
                            // Both outcomes drop the view's background, so it is not left behind
                            // the image.
                            imageView.background = null
                        }

                        // The fallback loads `it`, the raw unencoded URL, with no callback, so a
                        // second failure goes unreported.
                        override fun onError(e: Exception) {
                            imageView.background = null

                            // Fall back to the original image when the resized one fails
                            Picasso.get()
                                .load(it)
                                .apply {
                                    if (centerCrop) {
                                        fit().centerCrop()
                                    }
                                }
                                .into(imageView)
                        }
                    })
            }
        }
    } else {
        // Example: width 0 with height 200 lands here. The drawable is not cleared on this path.
        Picasso.get()
            .load(url)
            .apply {
                if (centerCrop) {
                    fit().centerCrop()
                }
            }
            .into(imageView)
    }
}

/**
 * Unlike loadImage, this variant does not encode the URL and sets no fit-in style. The resize path
 * adds no fit or centerCrop. A null url on that path reports onError with an empty Exception
 * instead of loading.
 */
fun loadResizedImageWithCallback(
    url: String?,
    imageView: ImageView,
    width: Int,
    height: Int,
    callback: ImageLoadCallback,
    noThumbor: Boolean = false
) {

    if (width > 0 && height > 0 && !noThumbor) {
        val imageLoader = Thumbor.create(
            BaseUrlResolver()
                .resolveBaseUrl(BaseApplication.getInstance()) + "thumbor/"
        )
        imageView.setImageDrawable(null)

        url?.let {
            val imageUrl = imageLoader
                .buildImage(it)
                .resize(width, height)
                .toUrl()
            Picasso.get()
                .load(imageUrl)
                .into(imageView, callback)
        } ?: run {
            callback.onError(Exception())
        }
    } else {
        Picasso.get()
            .load(url)
            .fit()
            .centerCrop()
            .into(imageView, callback)
    }
}

/**
 * Shows placeholder while loading. A null picassoRequest on the resize path loads nothing and
 * never invokes callback.
 */
fun loadResizedImageWithCallback(
    picassoRequest: String?,
    imageView: ImageView,
    width: Int,
    height: Int,
    placeholder: Drawable,
    callback: ImageLoadCallback,
    noThumbor: Boolean
) {

    if (width > 0 && height > 0 && !noThumbor) {
        val imageLoader = Thumbor.create(BaseUrlResolver().resolveBaseUrl(BaseApplication.getInstance()) + "thumbor/")
        imageView.setImageDrawable(null)

        picassoRequest?.let {
            imageLoader
                .buildImage(it)
                .resize(width, height)
                .toUrl()
                .run {
                    Picasso.get()
                        .load(this)
                        .placeholder(placeholder)
                        .into(imageView, callback)
                }
        }
    } else {
        // The callback is attached on this path too, so it fires for direct loads as well.
        Picasso.get()
            .load(picassoRequest)
            .placeholder(placeholder)
            .fit()
            .centerCrop()
            .into(imageView, callback)
    }
}
