/*
 * Feeds a LoopPagerAdapter with GalleryFile images, inflating item_gallery_card for each page and
 * loading each file's url into it. A tap on any page hands the caller that page's list index
 * together with the urls of every item, so the caller can show the whole gallery from the tapped
 * image.
 */
package app.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.pager.LoopPagerAdapter
import app.util.dpToPx
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.GalleryFile
import com.evrinex.evrinex.core.common.utils.loadImage

class GalleryAdapter(
    context: Context,
    infinite: Boolean,
    private val items: List<GalleryFile>,
    private val onImageClicked: (index: Int, wallItems: ArrayList<String?>) -> Unit
) : LoopPagerAdapter(context, items, infinite) {

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        val imageView: ImageView = convertView.requireViewById(R.id.gallery_image)
        val item = items?.get(listPosition)

        // The image is requested at 375 by 250 dp, converted to pixels.
        loadImage(item?.url, imageView, dpToPx(375), dpToPx(250))
        imageView.setOnClickListener { onGalleryImageClick(listPosition, it) }
    }

    private fun onGalleryImageClick(index: Int, view: View) {
        items?.let {
            // A fresh list is built on each tap in the same order as items, so index lines up with
            // its url; null urls are kept.
            onImageClicked(index, arrayListOf<String?>().apply {
                it.forEach { item ->
                    add(item?.url)
                }
            })
        }
    }

    override fun createView(listPosition: Int, container: ViewGroup, itemType: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.item_gallery_card, container, false)
    }

}
