/*
 * Shows a flagged-content notification as a swipeable row. Its message is a translated template in
 * which the submitter's name replaces a placeholder and is styled with a bold span. As in the
 * other rows, init sets up click routing, button colors, captions and the swipe listener once.
 * bindNotification writes the per-item views. The semibold font and the span built from it are
 * lazy, so the font is loaded on the first bind and then shared by every later bind of this
 * holder.
 */
package app.ncenter.holder

import android.graphics.Typeface
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.bundleTorveFen.ext.replacePlaceholder
import com.evrinex.evrinex.bundleTorveFen.ext.toTypefaceSpan
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.FlaggedContentBinding
import notification.center.NCenterEvent
import app.ext.setTint

internal class FlaggedContentVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: FlaggedContentBinding = FlaggedContentBinding.bind(itemView)

    init {
        binding.itemContent.setOnClickListener(this)

        binding.deleteButton.apply {
            setOnClickListener(this@FlaggedContentVH)
            setBackgroundColor(themeColors.deleteBackground)
        }.also {
            binding.tvDelete.text = translationsManager.getTranslationValueByKey(R.string.button_delete)
        }

        binding.readButton.apply {
            setOnClickListener(this@FlaggedContentVH)
            setBackgroundColor(themeColors.primaryColor)
        }.also {
            binding.tvRead.text = translationsManager.getTranslationValueByKey(R.string.button_read)
        }

        // A swipe reaches the events listener as an ItemClick carrying this holder.
        binding.swipeLayout.setOnSwipeListener { nCenterEventsListener(NCenterEvent.ItemClick(vh = this)) }
    }

    /**
     * Read only through boldSpan; it stays null if the font cannot be loaded.
     */
    private val typeface by lazy {
        loadTypeface(itemView = itemView)
    }

    private val boldSpan by lazy {
        loadBoldSpan(holder = this)
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindNotification(notification: NCenterItem.FlaggedContentNotification) = with(binding) {
        ivNotifEvent.setTint(themeColors.primaryColor)
        tvLabel.text = notification.label
        bindReadMarkIcon(ivStatus, notification.readAt)
        // The author image is sized from ivAuthor's layout params.
        bindTimestamp(tvTimeAgo, notification.createdAt)

        loadImage(
            notification.image,
            ivAuthor,
            width = ivAuthor.layoutParams.width,
            height = ivAuthor.layoutParams.height
        )

        // Missing name parts become empty and the result is trimmed. For example, firstName "Ana"
        // with a null lastName gives "Ana"; both null, or a null submitter, gives an empty string.
        val authorName = notification.data.submitter?.let {
            "${it.firstName ?: ""} ${it.lastName ?: ""}".trim()
        }.orEmpty()

        // The whole two-name token is passed as a single placeholder, together with the cached
        // span used to style the replacement.
        tvMessage.text = translationsManager.getTranslationValueByKey(R.string.message_flagged_content)
            .replacePlaceholder(
                placeholder = "%firstName% %lastName%",
                replacement = authorName,
                span = boldSpan
            )
    }

    companion object {

        /**
         * ResourcesCompat.getFont returns a nullable Typeface, which is why the caller needs a
         * fallback.
         */
        private fun loadTypeface(itemView: View) =
            ResourcesCompat.getFont(itemView.context, R.font.inter_semibold)

        /**
         * When the semibold font is unavailable, a plain bold StyleSpan is used, so a span is
         * always returned.
         */
        private fun loadBoldSpan(holder: FlaggedContentVH): MetricAffectingSpan =
            holder.typeface?.toTypefaceSpan() ?: StyleSpan(Typeface.BOLD)
    }
}
