/*
 * Shows a TorveFenToastableLayout message at the top of an activity's content view, using one view
 * per activity. The view's id is generated once and stored in the activity's intent extras. Later
 * calls then find and update that same view instead of adding another.
 */
package app.ext

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.ContentFrameLayout
import androidx.fragment.app.FragmentActivity
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout

private val FragmentActivity.toasterId: Int get() = intent.getIntExtra("TOASTER_ID", View.NO_ID)
private fun FragmentActivity.setToasterId(id: Int) =
    intent.putExtra("TOASTER_ID", id)


fun FragmentActivity.showToaster(
    message: String,
    @DrawableRes icon: Int? = null,
    @DimenRes margin: Int = R.dimen.dimen_16
) {
    var id = toasterId
    if (id == View.NO_ID) {
        id = View.generateViewId()
        setToasterId(id)
    }
    // When the view already exists, only its icon and message change and no new view is added.
    val existing = findViewById<TorveFenToastableLayout?>(id)
    existing?.let {
        it.setIcon(icon)
        it.showMessage(message)
        return
    }

    // The !! throws if the content frame is not found.
    val root: ViewGroup = findViewById<ContentFrameLayout>(android.R.id.content)!!

    val toasterView = TorveFenToastableLayout(this)
        .apply {
            this.id = id
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val m = this@showToaster.resources.getDimensionPixelSize(margin)
                setMargins(m, m, m, m)
                gravity = Gravity.TOP
            }
            elevation = this@showToaster.resources.getDimension(R.dimen.dimen_4)
            layoutParams = params
            // The view is added hidden, and nothing in this function makes it visible. Showing it
            // depends on showMessage.
            visibility = View.GONE
        }

    root.addView(toasterView)

    toasterView.setIcon(icon)
    toasterView.showMessage(message)
}
