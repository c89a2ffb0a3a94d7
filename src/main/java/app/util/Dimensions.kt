package app.util

/** dp to whole pixels for the device's density, as in [DrawableUtils.dpToPx]. */
fun dpToPx(dp: Int): Int = DrawableUtils.dpToPx(dp)

/** This many dp as whole pixels. */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = DrawableUtils.dpToPx(this)
