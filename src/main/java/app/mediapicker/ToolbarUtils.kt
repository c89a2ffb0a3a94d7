package app.mediapicker

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.util.colorFilterOf
import com.melaleuca.cn.R

/** Convenience helper performing common toolbar setup for activities. */
fun Toolbar.setupToolbar(
	activity: AppCompatActivity,
	isBackButton: Boolean = false,
	color: Int = ContextCompat.getColor(activity, R.color.n900),
	color2: Int? = null
) {
	activity.setSupportActionBar(this)
	// The back arrow is tinted with color. When color2 is given, the toolbar view's background is
	// set to it.
	activity.supportActionBar?.apply {
		n(false)
		m(true)
		if (!isBackButton) {
			ContextCompat.getDrawable(activity, R.drawable.ic_arrow_back_white_24dp)?.also {
				it.colorFilter = colorFilterOf(color)
				o(it)
			}
		}
		if (color2 != null)
			this@setupToolbar.setBackgroundColor(color2)
	}
}
