/*
 * Supplies banner pages to a LoopPagerAdapter base. Each page loads its banner image at a fixed
 * 375x172 dp size, and a tap reports that banner's link url to the caller. createView only
 * inflates the card, and bindView fills it for a given list position.
 */
package app.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.pager.LoopPagerAdapter
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.BannerItem
import com.evrinex.evrinex.core.common.utils.loadImage

class BannerAdapter(
    context: Context,
    loop: Boolean,
    private val items: List<BannerItem>,
    private val onBannerClicked: (url: String?) -> Unit,
) : LoopPagerAdapter(context, items, loop) {

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) =
        with(convertView) {
            val imageView = requireViewById<ImageView>(R.id.banner_image)
            // The image comes from banner.url, while a tap passes the item's own url. These are
            // two different fields.
            loadImage(
                items?.get(listPosition)?.banner?.url,
                imageView,
                DrawableUtils.dpToPx(375),
                DrawableUtils.dpToPx(172)
            )
            // The listener is replaced on every bind and captures listPosition, so it always
            // refers to the page just bound.
            imageView.setOnClickListener { _ -> handleBannerClick(listPosition) }
        }

    override fun createView(listPosition: Int, container: ViewGroup, viewType: Int): View = LayoutInflater.from(context)
        .inflate(R.layout.item_banner_card, container, false)

    private fun handleBannerClick(position: Int) {
        val url = items?.get(position)?.url
        // The url may be null and is handed to the callback as it is.
        onBannerClicked(url)
    }
}
