/*
 * Binds one Discussion into a list row: date, title, counters, like and flag icons, author, and an
 * HTML preview shown in a WebView. Construction runs one-time setup through init, and bind
 * refreshes per-item data and click listeners each time the holder is reused. The four managers
 * come from Koin. The configuration, locale, icon drawables and accent colour are lazy, so each is
 * built once per holder and then reused across binds. The accent colour tints the unread dot, the
 * details link and both active icons.
 */
package discussions.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.date.HtmlContentFormatter
import app.date.DateUtils
import app.ui.binding.DiscussionItemBinding
import app.util.dpToPx
import app.util.loadHtmlData
import app.util.resizeIframesInDocument
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.user.model.User
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import org.jsoup.Jsoup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DiscussionViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    /**
     * Resolved from Koin on first access, which happens during init for the permission checks.
     */
    private val permissionsManager: PermissionsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val translationsManager: TranslationsManager by inject()
    private val htmlFormatter: HtmlContentFormatter by inject()

    /**
     * Cached on first read, so later configuration changes in the manager are not seen by an
     * existing holder.
     */
    private val configuration by lazy { configurationsManager.configuration }

    /**
     * Cached per holder and used for every relative date this holder formats.
     */
    private val locale by lazy { translationsManager.getParsedLocale() }

    private val binding = DiscussionItemBinding.bind(itemView)

    /**
     * The plain and active drawables are built once and swapped per item, not recreated on each
     * bind.
     */
    private val likeDrawable by lazy { createLikeIcon(itemView) }

    private val likeActiveDrawable by lazy { createLikeActiveIcon(itemView) }

    private val flagDrawable by lazy { createFlagIcon(itemView) }

    private val flagActiveDrawable by lazy { createFlagActiveIcon(itemView) }

    /**
     * First read inside setupViews, which also forces the configuration lazy at construction time.
     */
    private val accentColor: Int by lazy { resolveAccentColor(itemView) }

    /**
     * Must stay below the property declarations, because setupViews reads binding and the injected
     * managers, and properties initialise in declaration order.
     */
    init {
        setupViews()
    }

    private fun setupViews() {
        binding.ivUnreadIndicator.imageTintList = ColorStateList.valueOf(accentColor)

        setupWebView()
        setupGradient()
        setupDetailsLink()
        setupLabels()
        // Permissions are checked only here, so a holder keeps the icon visibility it had when it
        // was created.
        updateIconVisibility()
    }

    /**
     * @param onClick invoked with the discussion id when the item or its content is clicked
     */
    fun bind(item: Discussion, onClick: (id: Long) -> Unit) {
        // createdAt is treated as epoch seconds, then shown relative to the current time in the
        // cached locale.
        binding.dateText.text = DateUtils.formatRelativeTime(DateUtils.parseEpochSeconds(item.createdAt), locale)
        binding.titleText.text = item.title
        binding.commentsCount.text = item.commentsCount.toString()
        binding.likesCount.text = item.likesCount.toString()
        binding.flagCount.text = item.flagsCount.toString()
        binding.likesIcon.setImageDrawable(if (item.isLiked) likeActiveDrawable else likeDrawable)
        binding.flagIcon.background = if (item.isFlagged) flagActiveDrawable else flagDrawable
        binding.headerRoot.isVisible = item.isHeaderEnabled
        binding.flaggedView.isVisible = item.isFlagged
        // The flagged and default views are mutually exclusive, so exactly one is visible for any
        // item.
        binding.defaultView.isVisible = item.isFlagged.not()
        binding.ivUnreadIndicator.isGone = item.markedAsRead
        // Null content becomes an empty document, which still reloads the WebView and clears the
        // previous item's preview.
        loadContent(item.content.orEmpty())
        // Without an author, the avatar and name are cleared so a recycled row does not show the
        // last bound author.
        item.author?.let { bindAuthor(it) } ?: run {
            binding.authorAvatar.setImageDrawable(null)
            binding.authorName.text = null
        }
        // Listeners are replaced on every bind so that their lambdas capture the current item's
        // id.
        bindClickListeners(item, onClick)
    }

    private fun setupWebView() {
        binding.webView.settings.defaultFontSize = 14
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // WebView has no max height: the preview is cut at 250dp, under the gradient.
        binding.webView.layoutParams.height = dpToPx(250)
        binding.webView.isScrollContainer = false
    }

    private fun setupGradient() {
        // Fades from transparent at the top to white at the bottom, over the cut-off end of the
        // preview.
        binding.gradient.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, Color.WHITE)
        )
    }

    private fun bindAuthor(user: User) {
        loadImage(
            user.avatar,
            binding.authorAvatar,
            binding.authorAvatar.layoutParams.width,
            binding.authorAvatar.layoutParams.height
        )
        binding.authorName.text = user.fullName
    }

    private fun setupDetailsLink() {
        binding.detailsLink.apply {
            // index 2 is the end drawable
            compoundDrawablesRelative[2].colorFilter = srcAtopColorFilter(accentColor)
            setTextColor(accentColor)
            setTranslated(R.string.label_details, -1)
        }
    }

    /**
     * Iframes are resized for this context, and the result is RTL-wrapped only when the current
     * translation is RTL. The check runs on every bind, not once.
     */
    private fun loadContent(content: String) {
        val document = Jsoup.parse(content)
        val documentContent = if (TranslationsUtil.isRtl(translationsManager)) {
            htmlFormatter.wrapRtl(document.resizeIframesInDocument(itemView.context))
        } else {
            document.resizeIframesInDocument(itemView.context)
        }

        binding.webView.loadHtmlData(documentContent, "text/html; charset=utf-8", "UTF-8")
    }

    private fun setupLabels() {
        binding.title.setTranslated(R.string.title_navigation_discussions, -1)
        binding.flaggedLabel.setTranslated(R.string.label_flagged_discussion, -1)
        binding.youFlaggedLabel.setTranslated(R.string.label_you_flagged_discussion, -1)
    }

    /**
     * Each icon and its counter share one permission check, so they are shown or hidden together.
     */
    private fun updateIconVisibility() {
        binding.flagIcon.isVisible = permissionsManager.isFlagEnable()
        binding.flagCount.isVisible = permissionsManager.isFlagEnable()
        binding.likesIcon.isVisible = permissionsManager.isCanReadPostRate()
        binding.likesCount.isVisible = permissionsManager.isCanReadPostRate()
        binding.commentsIcon.isVisible = permissionsManager.isCommentsEnabled(false)
        binding.commentsCount.isVisible = permissionsManager.isCommentsEnabled(false)
    }

    private fun createFlagActiveIcon(itemView: View): Drawable? {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // users of the same resource.
        return itemView.context.run { ContextCompat.getDrawable(this, R.drawable.flag_active) }
            ?.mutate()
            ?.apply {
                colorFilter = srcAtopColorFilter(accentColor)
            }
    }

    private fun createLikeActiveIcon(itemView: View): Drawable? {
        return itemView.context.run { ContextCompat.getDrawable(this, R.drawable.like_active) }
            ?.mutate()
            ?.apply {
                colorFilter = srcAtopColorFilter(accentColor)
            }
    }

    /**
     * Configuration wins whenever the whole chain is non-null. A present but malformed value makes
     * Color.parseColor throw instead of falling back to the resource.
     */
    private fun resolveAccentColor(itemView: View): Int =
        configuration?.config?.parameters?.colorSecondary?.value?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)

    private fun bindClickListeners(item: Discussion, onClick: (id: Long) -> Unit) {
        // Returning true consumes every touch, so the WebView itself never scrolls or follows
        // links. Only ACTION_UP fires onClick: a tap gives DOWN then UP, one callback, and a drag
        // ending in UP fires too.
        binding.webView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Calls the view's click handling before the callback, as a consumed touch would
                // otherwise skip it.
                v.performClick()
                onClick(item.id)
            }
            true
        }

        itemView.setOnClickListener { onClick(item.id) }
    }

    /**
     * The inactive icons are not mutated or tinted, and they keep their resource colours.
     */
    private fun createFlagIcon(itemView: View): Drawable? =
        itemView.context.run { ContextCompat.getDrawable(this, R.drawable.flag) }

    private fun createLikeIcon(itemView: View): Drawable? =
        itemView.context.run { ContextCompat.getDrawable(this, R.drawable.like) }
}
