package app.mediapicker

import android.app.Activity
import android.graphics.Color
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
		setDisplayShowTitleEnabled(false)
		setDisplayHomeAsUpEnabled(true)
		if (!isBackButton) {
			ContextCompat.getDrawable(activity, R.drawable.ic_arrow_back_white_24dp)?.also {
				it.colorFilter = colorFilterOf(color)
				setHomeAsUpIndicator(it)
			}
		}
		if (color2 != null)
			this@setupToolbar.setBackgroundColor(color2)
	}
}

/**
 * Static-style entry points for screens that call the toolbar setup as ToolbarUtils.x(toolbar, activity, ...):
 * a flag, the icon colour and an optional background colour, all passed on to [setupToolbar].
 */
object ToolbarUtils {

	/**
	 * The named forms some screens use: [showTitle] shows the activity title in the bar; the back
	 * arrow is tinted with [color], else [backButtonColor] or [homeIcon], else white on a
	 * [darkTheme] bar; [backgroundColor] is the bar's background when [color2] is not given;
	 * [menuItemColor] tints the overflow menu icon.
	 */
	@JvmStatic
	fun setupToolbar(
		toolbar: Toolbar,
		activity: Activity,
		isBackButton: Boolean = false,
		color: Int? = null,
		color2: Int? = null,
		showTitle: Boolean = false,
		darkTheme: Boolean = false,
		backgroundColor: Int? = null,
		homeIcon: Int? = null,
		backButtonColor: Int? = null,
		menuItemColor: Int? = null,
	) {
		val host = activity as? AppCompatActivity ?: return
		val arrowColor = color ?: backButtonColor ?: homeIcon ?: if (darkTheme) Color.WHITE else null
		val background = color2 ?: backgroundColor
		if (arrowColor == null) toolbar.setupToolbar(host, isBackButton, color2 = background)
		else toolbar.setupToolbar(host, isBackButton, arrowColor, background)
		if (showTitle) host.supportActionBar?.setDisplayShowTitleEnabled(true)
		menuItemColor?.let { toolbar.overflowIcon?.setTint(it) }
	}

	@JvmStatic
	fun setup(toolbar: Toolbar, activity: Activity, withBackButton: Boolean = false, backgroundColor: Int? = null, textColor: Int? = null) =
		setupToolbar(toolbar, activity, withBackButton, textColor, backgroundColor)

	@JvmStatic
	fun setupSimpleToolbar(toolbar: Toolbar, activity: Activity, isBackButton: Boolean = false, color: Int? = null) =
		setupToolbar(toolbar, activity, isBackButton, color, null)
}

/** The same setup written as a plain call, setupToolbar(toolbar, activity, ...). */
fun setupToolbar(toolbar: Toolbar, activity: Activity, isBackButton: Boolean = false, tintColor: Int? = null, color2: Int? = null) =
	ToolbarUtils.setupToolbar(toolbar, activity, isBackButton, tintColor, color2)
