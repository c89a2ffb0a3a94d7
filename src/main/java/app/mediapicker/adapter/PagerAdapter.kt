package app.mediapicker.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.pager.LoopPagerAdapter
import com.evrinex.evrinex.core.common.utils.loadImage

/**
 * The pages of the full-screen image preview: one image per page, fitted whole into the screen
 * (not cropped), looping from the last back to the first when [infinite].
 */
class PagerAdapter(
    context: Context,
    infinite: Boolean,
    private val imageUrls: List<String>,
) : LoopPagerAdapter(context, imageUrls, infinite) {

    override fun createView(viewType: Int, container: ViewGroup, position: Int): View =
        ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

    override fun bindView(view: View, position: Int, viewType: Int) {
        val imageView = view as ImageView
        val metrics = context.resources.displayMetrics
        loadImage(imageUrls[position], imageView, metrics.widthPixels, metrics.heightPixels, centerCrop = false)
    }
}
