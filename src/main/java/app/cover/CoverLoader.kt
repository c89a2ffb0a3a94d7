/*
 * Loads cover images from URLs or URIs into image views with Picasso, and clips each loaded bitmap
 * into a shape that depends on its file type, with a border drawn on top. Each public entry point
 * first shows a placeholder, usually the type's border or the folder background. It then starts a
 * load whose success callback composes the final bitmap and sets it on the view. URL loads may be
 * rewritten into Thumbor resize URLs, and that final URL keys an in-memory map of composed covers.
 * Folder thumbnails also store their tinted background under the same key, so a cache hit restores
 * both.
 */
package app.cover

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.contacts.mapping.FileType
import app.ext.scaleColor
import app.ext.tintDrawable
import app.ext.withAlpha
import app.ui.listeners.ImageLoadListener
import app.util.ExifOrientationTransformation
import androidx.palette.graphics.Palette
import com.melaleuca.cn.R
import com.squareup.picasso.Picasso
import config.ColorScheme
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder
import java.net.URLEncoder
import java.util.HashMap
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Loads cover images and thumbnails into image views with Picasso, optionally through
 * Thumbor-resized URLs, and composes them into shaped, tinted covers.
 */
class CoverLoader(
    private val thumbor: Thumbor,
    private val context: Context,
    val colorScheme: ColorScheme,
) {
  /**
   * Composed covers keyed by the URL actually requested, either the Thumbor URL or the raw one.
   * Only applyCoverBitmap and applyFolderTint write here, and nothing is ever evicted.
   */
  private val bitmapCache = HashMap<String, Bitmap>()
  /**
   * Tinted folder backgrounds, stored by applyFolderTint under the same keys as bitmapCache. On a
   * hit, setThumbnail copies one through constantState so views never share a single mutable
   * instance.
   */
  private val drawableCache = HashMap<String, Drawable>()

  /**
   * Used for both width and height when a caller gives no size, and as the side of the bitmap
   * toBitmap makes when a resource yields no drawable.
   */
  private val iconMaxSize by lazy {
    context.resources.getDimensionPixelSize(R.dimen.dl_icon_max_size)
  }

  /**
   * Rasterized once, on first use. composeCover draws it last, over the clipped image.
   */
  private val documentBorder by lazy {
    ContextCompat.getDrawable(context, R.drawable.ic_dl_document_cover_border).toBitmap()
  }

  private val documentShape by lazy {
    ContextCompat.getDrawable(context, R.drawable.ic_dl_document_cover_shape).toBitmap()
  }

  /**
   * Mutated so that the primary tint does not change other users of the same resource. This
   * instance is set directly as a placeholder; per-image tinted copies come from its
   * constantState.
   */
  private val folderBackground by lazy {
    ContextCompat.getDrawable(context, R.drawable.ic_dl_folder_bg)?.mutate()?.also {
      it.setTint(colorScheme.primaryColor())
    }
  }

  private val folderBorder by lazy {
    ContextCompat.getDrawable(context, R.drawable.ic_dl_folder_border).toBitmap()
  }

  private val folderShape by lazy {
    ContextCompat.getDrawable(context, R.drawable.ic_dl_folder_shape).toBitmap()
  }

  private val videoBorder by lazy {
    ContextCompat.getDrawable(context, R.drawable.ic_dl_video_cover_border).toBitmap()
  }

  private val videoShape by lazy {
    ContextCompat.getDrawable(context, R.drawable.ic_dl_video_cover_shape).toBitmap()
  }

  val scriptDrawable by lazy { createScriptDrawable() }

  /**
   * IMAGE has no shape, so the apply methods return early and the view keeps the plain Picasso
   * result.
   */
  private fun getShapeFor(type: FileType): Bitmap? =
      when (type) {
        FileType.IMAGE -> null
        FileType.VIDEO -> videoShape
        else -> documentShape
      }

  /**
   * Same mapping as getShapeFor. For IMAGE this is null, so setting it as a placeholder clears the
   * view.
   */
  private fun getBorderFor(type: FileType): Bitmap? =
      when (type) {
        FileType.IMAGE -> null
        FileType.VIDEO -> videoBorder
        else -> documentBorder
      }

  /**
   * A top-left pixel with alpha below 25 (out of 255) is treated as a transparent backdrop, which
   * gives the secondary color. Otherwise the palette's dominant color is used, falling back to the
   * secondary color, and darkened by a factor of 0.9. If getPixel throws, runCatching yields null
   * and the palette branch runs.
   */
  private fun pickTint(bitmap: Bitmap): Int {
    val isTransparentEdge = runCatching { Color.alpha(bitmap.getPixel(0, 0)) < 25 }.getOrNull()
    return if (isTransparentEdge == true) {
      colorScheme.secondaryColor()
    } else {
      Palette.Builder(bitmap).generate().getDominantColor(colorScheme.secondaryColor()).scaleColor(0.9f)
    }
  }

  /**
   * Returns null, which makes callers use the raw URL and let Picasso fit it, for a URL ending in
   * gif or svg in any case (so "a.GIF" matches) and for a width or height of zero or less. fitIn
   * is only applied when a mode is given.
   */
  private fun buildUrl(
      url: String,
      width: Int,
      height: Int,
      mode: ThumborUrlBuilder.FitInStyle? = null,
  ): String? {
    if (url.endsWith("gif", ignoreCase = true) || url.endsWith("svg", ignoreCase = true)) return null
    if (width <= 0 || height <= 0) return null

    // The source URL is percent-encoded before it is handed to Thumbor. If encoding throws, the
    // unencoded string is used.
    val safeUrl = runCatching { URLEncoder.encode(url, "UTF-8") }.getOrNull() ?: url
    return thumbor.buildImage(safeUrl).resize(width, height).also { builder ->
      mode?.let { builder.fitIn(it) }
    }.toUrl()
  }

  /**
   * Always fits and centers inside the view's bounds, and corrects the orientation from the EXIF
   * data of the URI. BitmapCallback passes the displayed bitmap to onLoaded.
   */
  private fun loadUri(
      uri: Uri,
      view: ImageView,
      onLoaded: (Bitmap) -> Unit,
  ) {
    Picasso.get()
        .load(uri)
        .noFade()
        .noPlaceholder()
        .fit()
        .centerInside()
        .apply {
          transform(
              ExifOrientationTransformation(
                  context,
                  uri = uri,
              )
          )
        }
        .into(view, BitmapCallback(onLoaded, view))
  }

  /**
   * Fits only when fit is true, which callers set when no resized URL could be built. The EXIF
   * correction is applied only when transform is true.
   */
  private fun loadUrl(
      url: String,
      view: ImageView,
      fit: Boolean,
      transform: Boolean,
      onLoaded: (Bitmap) -> Unit,
  ) {
    Picasso.get()
        .load(url)
        .noFade()
        .noPlaceholder()
        .run { if (transform) transform(ExifOrientationTransformation(context, url = url)) else this }
        .run { if (fit) fit().centerInside() else this }
        .into(view, DrawableCallback(onLoaded, view))
  }

  /**
   * The output takes the shape's size, and the source is stretched to it without keeping its
   * aspect ratio, so a 1000x500 photo with a 96x120 shape becomes 96x120. The order matters: the
   * shape sets the alpha, the tint recolors it, SRC_ATOP paints the image only where the shape is
   * opaque, and the border goes on top. Drawing the image first would leave it unclipped.
   */
  private fun composeCover(
      bitmap: Bitmap,
      shape: Bitmap,
      border: Bitmap,
      tint: Int? = null,
  ): Bitmap {
    val scaled = Bitmap.createScaledBitmap(bitmap, shape.width, shape.height, true)
    val output = Bitmap.createBitmap(scaled.width, scaled.height, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(output)
    val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)

    paint.color = Color.BLACK
    canvas.drawBitmap(shape, 0f, 0f, paint)

    if (tint != null) {
      // SRC_IN keeps the shape's alpha and replaces its color, so the tint shows through
      // transparent parts of the image.
      canvas.drawColor(tint, android.graphics.PorterDuff.Mode.SRC_IN)
    }

    paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_ATOP)
    canvas.drawBitmap(scaled, 0f, 0f, paint)

    paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_OVER)
    canvas.drawBitmap(border, 0f, 0f, paint)
    return output
  }

  /**
   * Only composed covers are cached. IMAGE URLs therefore never hit bitmapCache and are loaded
   * through Picasso each time.
   */
  private fun applyCoverBitmap(
      type: FileType,
      key: String,
      view: ImageView,
      bitmap: Bitmap,
  ) {
    val shape = getShapeFor(type) ?: return
    val border = getBorderFor(type) ?: return
    val result = composeCover(bitmap, shape, border)
    bitmapCache[key] = result
    view.setImageBitmap(result)
  }

  /**
   * The same as applyCoverBitmap, but nothing is stored, because URI results are never cached.
   */
  private fun applyCoverBitmapUncached(
      type: FileType,
      view: ImageView,
      bitmap: Bitmap,
  ) {
    val shape = getShapeFor(type) ?: return
    val border = getBorderFor(type) ?: return
    view.setImageBitmap(composeCover(bitmap, shape, border))
  }

  /**
   * Each load gets its own mutated copy of the folder background, tinted from the image, so views
   * differ in color. If folderBackground is null, the placeholder stays and nothing is cached.
   */
  private fun applyFolderTint(view: ImageView, key: String, bm: Bitmap) {
    folderBackground?.constantState?.newDrawable()?.mutate()?.let {
      it.setTint(pickTint(bm))
      view.background = it
      val b = composeCover(bm, folderShape, folderBorder, colorScheme.primaryColor())
      bitmapCache[key] = b
      drawableCache[key] = it
      view.setImageBitmap(b)
    }
  }

  /**
   * The same as applyFolderTint, but without caching, for URI loads.
   */
  private fun applyTintedBackground(view: ImageView, bm: Bitmap) {
    folderBackground?.constantState?.newDrawable()?.mutate()?.let {
      it.setTint(pickTint(bm))
      view.background = it
      val b = composeCover(bm, folderShape, folderBorder, colorScheme.primaryColor())
      view.setImageBitmap(b)
    }
  }

  /**
   * Layer 1, the subject glyph, is centered over the sales-script icon and sized s1 wide by s2
   * tall.
   */
  private fun createScriptDrawable(): Drawable {
    val s1 = context.resources.getDimensionPixelSize(R.dimen.dimen_64)
    val s2 = context.resources.getDimensionPixelSize(R.dimen.dimen_48)

    val salesScript =
        context.tintDrawable(R.drawable.ic_dl_sales_script_120dp, colorScheme.primaryColor())
    val subject = context.tintDrawable(R.drawable.ic_round_subject_20dp, colorScheme.secondaryColor())
    return LayerDrawable(arrayOf(salesScript, subject)).apply {
      setLayerGravity(1, Gravity.CENTER)
      setLayerSize(1, s1, s2)
    }
  }

  /**
   * A new drawable is built on each call. Layer 0 is inset at its end by half the tail size, so
   * the tail at bottom-end reaches past the rounded body. The ripple uses the ripple color at 0.1
   * alpha and no mask layer.
   */
  fun createPreviewBackground(): Drawable {
    val r = context.resources.getDimension(R.dimen.radius_24)
    val shape = ShapeAppearanceModel.Builder().setAllCornerSizes(r).build()
    val tail = context.tintDrawable(R.drawable.ic_dl_preview_tail_32dp, colorScheme.surfaceColor())
    val bg = MaterialShapeDrawable(shape).apply { this.setFillColor(ColorStateList.valueOf(colorScheme.surfaceColor())) }
    val tailPadding = context.resources.getDimensionPixelSize(R.dimen.dimen_32)

    val da = LayerDrawable(arrayOf(bg, tail)).apply {
      setLayerGravity(1, Gravity.BOTTOM or Gravity.END)
      setLayerInsetEnd(0, tailPadding / 2)
      setLayerSize(1, tailPadding, tailPadding)
    }
    val rippleColor = ColorStateList.valueOf(colorScheme.rippleColor().withAlpha(0.1f))

    return RippleDrawable(rippleColor, da, null)
  }

  /**
   * Renders at the drawable's intrinsic size. A null receiver yields a blank iconMaxSize square.
   */
  private fun Drawable?.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(
      this?.intrinsicWidth ?: iconMaxSize,
      this?.intrinsicHeight ?: iconMaxSize,
      Bitmap.Config.ARGB_8888
    )
    val canvas = android.graphics.Canvas(bitmap)
    this?.setBounds(0, 0, canvas.width, canvas.height)
    this?.draw(canvas)
    return bitmap
  }

  /**
   * SCRIPT always gets the shared scriptDrawable. A null type counts as IMAGE.
   */
  fun setCoverUri(
      uri: Uri?,
      coverView: ImageView,
      fileType: FileType?,
  ) {
    if (fileType == FileType.SCRIPT) {
      coverView.scaleType = ImageView.ScaleType.CENTER_CROP
      coverView.setImageDrawable(scriptDrawable)
      return
    }
    val type = fileType ?: FileType.IMAGE
    if (uri == null) {
      coverView.setImageBitmap(getBorderFor(type))
      return
    }
    coverView.scaleType = if (type == FileType.IMAGE) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
    coverView.setImageBitmap(getBorderFor(type))
    loadUri(uri, coverView) { applyCoverBitmapUncached(type, coverView, it) }
  }

  /**
   * Example: "a.gif" with type VIDEO makes buildUrl return null, so the raw URL becomes the cache
   * key and Picasso fits the image itself. For "a.jpg" with type IMAGE, the Thumbor URL with
   * ADAPTIVE fit-in at iconMaxSize is the key.
   */
  fun setCoverUrl(
      url: String?,
      coverView: ImageView,
      fileType: FileType?,
      width: Int? = null,
      height: Int? = null,
      transform: Boolean = false,
  ) {
    if (fileType == FileType.SCRIPT) {
      coverView.scaleType = ImageView.ScaleType.CENTER_CROP
      coverView.setImageDrawable(scriptDrawable)
      return
    }

    val type = fileType ?: FileType.IMAGE

    if (url.isNullOrBlank()) {
      coverView.setImageBitmap(getBorderFor(type))
      return
    }

    val isImage = type == FileType.IMAGE
    coverView.scaleType = if (isImage) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
    val builtUrl = buildUrl(
      url,
      width ?: iconMaxSize,
      height ?: iconMaxSize,
      mode = if (isImage) ThumborUrlBuilder.FitInStyle.ADAPTIVE else null,
    )
    val targetUrl = builtUrl ?: url
    val cacheKey = targetUrl

    bitmapCache[cacheKey]?.let {
      // Cancels any request still pending for this view, so an older load cannot overwrite the
      // cached cover.
      Picasso.get().cancelRequest(coverView)
      coverView.setImageBitmap(it)
      return
    }

    coverView.setImageBitmap(getBorderFor(type))
    // Picasso only fits the image itself when no resized URL could be built
    loadUrl(targetUrl, coverView, builtUrl == null, transform) {
      applyCoverBitmap(type, cacheKey, coverView, it)
    }
  }

  /**
   * A cover by URL: with a file type, the shaped cover of that type ([setCoverUrl]); without one,
   * the folder thumbnail ([setThumbnail]).
   */
  fun loadCover(
      imageUrl: String?,
      imageView: ImageView,
      fileType: FileType? = null,
      imageWidth: Int? = null,
      imageHeight: Int? = null,
  ) {
    // A null URL becomes "", which setThumbnail treats as blank and shows the folder placeholder
    // for.
    if (fileType == null) {
      setThumbnail(imageUrl.orEmpty(), imageView, imageWidth, imageHeight)
    } else {
      setCoverUrl(imageUrl, imageView, fileType, imageWidth, imageHeight)
    }
  }

  /**
   * Always goes to setCoverUrl with default sizes, since the type is non-null.
   */
  fun loadCover(link: String?, imageView: ImageView, fileType: FileType) =
      loadCover(imageUrl = link, imageView = imageView, fileType = fileType)

  /** The shaped cover of a file of [fileType]. */
  fun loadFileCover(url: String?, imageView: ImageView, fileType: FileType?) =
      setCoverUrl(url, imageView, fileType)

  /**
   * The shared folderBackground is shown until the load finishes. applyTintedBackground then
   * replaces it with a tinted copy.
   */
  fun loadUriWithPlaceholder(uri: Uri, coverView: ImageView) {
    coverView.background = folderBackground
    coverView.setImageBitmap(folderBorder)
    loadUri(uri, coverView) { applyTintedBackground(coverView, it) }
  }

  /**
   * No fit-in mode is passed to buildUrl here, and the EXIF transform is off.
   */
  fun setThumbnail(
      url: String,
      coverView: ImageView,
      width: Int? = null,
      height: Int? = null,
  ) {
    if (url.isBlank()) {
      coverView.background = folderBackground
      coverView.setImageBitmap(folderBorder)
      return
    }

    coverView.scaleType = ImageView.ScaleType.CENTER_CROP
    val builtUrl =
        buildUrl(
            url,
            width ?: iconMaxSize,
            height ?: iconMaxSize,
        )
    val targetUrl = builtUrl ?: url
    val cacheKey = targetUrl

    bitmapCache[cacheKey]?.let {
      Picasso.get().cancelRequest(coverView)
      coverView.setImageBitmap(it)
      // The background becomes null when only a bitmap is stored under this key.
      coverView.background = drawableCache[cacheKey]?.constantState?.newDrawable()?.mutate()
      return
    }

    coverView.background = folderBackground
    coverView.setImageBitmap(folderBorder)
    loadUrl(targetUrl, coverView, builtUrl == null, false) {
      applyFolderTint(coverView, cacheKey, it)
    }
  }

  /**
   * Called after Picasso has set the image. The view's drawable must be a BitmapDrawable, or the
   * cast throws.
   */
  private class DrawableCallback(
      private val onLoaded: (Bitmap) -> Unit,
      private val view: ImageView,
  ) : ImageLoadListener {
    override fun onSuccess() {
      super.onSuccess()
      val bitmap = (view.drawable as BitmapDrawable).bitmap
      onLoaded(bitmap)
    }
  }

  /**
   * Behaves the same as DrawableCallback and is the one used by loadUri.
   */
  private class BitmapCallback(
      private val onLoaded: (Bitmap) -> Unit,
      private val view: ImageView,
  ) : ImageLoadListener {
    override fun onSuccess() {
      super.onSuccess()
      val bitmap = (view.drawable as BitmapDrawable).bitmap
      onLoaded(bitmap)
    }
  }
}
