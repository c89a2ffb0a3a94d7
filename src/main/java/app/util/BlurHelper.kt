/*
 * Blurs the image shown in an ImageView, picking the method by platform version. On API 31 and
 * above a RenderEffect is set on the view, so the drawable itself is left unchanged. Below that
 * the drawable is rasterized into a Bitmap, blurred with a RenderScript intrinsic and set back as
 * the view's new image. Because of this, repeated calls below API 31 blur an already blurred
 * image.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView

/**
 * Blur helper that uses RenderEffect on API 31 and above and falls back to RenderScript below
 */
class BlurHelper {

    /**
     * Returns without doing anything when the view has no drawable; otherwise the view's image is
     * replaced by a new blurred bitmap.
     */
    @Suppress("DEPRECATION")
    private fun blurBelowApi31(view: ImageView, radius: Float) {
        val drawable = view.drawable ?: return
        val bitmap = drawableToBitmap(drawable)
        val blurredBitmap = blurBitmap(view.context, bitmap, radius)
        view.setImageBitmap(blurredBitmap)
    }

    /**
     * MIRROR tiling makes the blur sample mirrored pixels past the view's edges instead of
     * transparent ones; a new effect replaces any previous one.
     */
    private fun applyRenderEffectBlur(view: ImageView, radiusX: Float, radiusY: Float) {
        @Suppress("NewApi")
        val renderEffect = RenderEffect.createBlurEffect(
            radiusX, radiusY, Shader.TileMode.MIRROR
        )
        view.setRenderEffect(renderEffect)
    }

    /**
     * [radius] is used below API 31 with [blurBitmap]
     * [radiusX] and [radiusY] are used on API 31 and above
     */
    fun blur(imageView: ImageView, radius: Float, radiusX: Float, radiusY: Float) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            blurBelowApi31(imageView, radius)
            return
        }
        applyRenderEffectBlur(imageView, radiusX, radiusY)
    }

    /**
     * Never modifies the input bitmap; the result is a new ARGB_8888 bitmap of the same size.
     * ScriptIntrinsicBlur accepts radii above 0 up to 25.
     */
    @Suppress("DEPRECATION")
    private fun blurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        val outputBitmap = Bitmap.createBitmap(
            bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
        )

        val rs = RenderScript.create(context)

        val inputAllocation = Allocation.createFromBitmap(rs, bitmap)
        val outputAllocation = Allocation.createFromBitmap(rs, outputBitmap)

        // The script is created for the input allocation's element, so it matches the pixel format
        // of the source bitmap.
        val blurScript = ScriptIntrinsicBlur.create(rs, inputAllocation.element)
        blurScript.setRadius(radius)

        blurScript.setInput(inputAllocation)
        blurScript.forEach(outputAllocation)

        // forEach writes into the allocation only, so its pixels must be copied back before the
        // bitmap holds the blurred result.
        outputAllocation.copyTo(outputBitmap)

        // Releases the RenderScript context, which is created anew on every call.
        rs.destroy()

        return outputBitmap
    }

    /**
     * Converts a Drawable to a Bitmap.
     **/
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own bitmap, so no new bitmap is drawn.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // Bounds cover the whole canvas so the drawable is drawn at its intrinsic size.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }
}
