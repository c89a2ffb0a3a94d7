/*
 * Builds the display pieces for activity feed items: a relative creation time, a translated
 * description with styled values inserted, and lazily resolved colors and tinted icons.
 * buildFeedItemText picks a translation template by the item's subtype and fills that subtype's
 * placeholder through replacePlaceholder. It then runs replacePlaceholder again on that result for
 * the user name, so the span from the first pass survives the second. Colors prefer configuration
 * parameters over bundled resources, and each icon is mutated before tinting so the tint stays on
 * this copy. Every lazy value is computed on first access and then kept for the formatter's
 * lifetime.
 */
package feed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder

import androidx.core.content.ContextCompat

import app.date.DateUtils
import app.util.parseColorParameter

import androidx.core.content.res.ResourcesCompat

import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.applyTypeface

class FeedItemFormatter(
    private val context: Context,
    private val configurationManager: ConfigurationsManager,
    private val translationManager: TranslationsManager
) {

    /**
     * Tokens matched literally in translated templates; replacePlaceholder swaps only the first
     * occurrence of a token, while the points and comment-body tokens go through String.replace,
     * which swaps every occurrence.
     */
    private val userNamePlaceholder = "%userNameLink%"
    private val levelTitlePlaceholder = "%levelTitle%"
    private val pointsCountPlaceholder = "%pointsCount%"
    private val taskTitlePlaceholder = "%taskTitleLink%"
    private val badgeTitlePlaceholder = "%badgeTitle%"
    private val commentBodyPlaceholder = "%commentBody%"
    private val postTitlePlaceholder = "%postTitleLink%"

    /**
     * Read once on first access; a configuration loaded after that point is not seen, and the
     * value stays null if the configuration or its config was absent at that moment.
     */
    private val parameters: Parameters? by lazy {
        configurationManager.configuration?.config?.parameters
    }

    /**
     * Semibold font applied to every inserted placeholder value; Typeface.DEFAULT is used when the
     * font resource cannot be loaded.
     */
    private val typeface: Typeface by lazy {
        ResourcesCompat.getFont(context, R.font.inter_semibold) ?: Typeface.DEFAULT
    }

    // Configured colors fall back to the bundled color resources
    val brandSecondaryColor: Int by lazy {
        parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary)
    }

    val secondary600Color: Int by lazy {
        parameters?.colorSecondaryP600.parseColorParameter(context, R.color.secondary600)
    }

    val successColor: Int by lazy {
        parameters?.colorSuccess.parseColorParameter(context, R.color.green_background)
    }

    /**
     * Unlike the other colors, this one has no configuration override and always comes from the
     * resource.
     */
    private val kpiColor: Int by lazy {
        ContextCompat.getColor(context, R.color.kpi_color)
    }

    val feedIconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.feed_icon_white_circle)
    }

    val discussionPostedIcon: Drawable? by lazy {
        // Reading this icon also forces brandSecondaryColor, so the configured color must be
        // available on first access.
        ContextCompat.getDrawable(context, R.drawable.ic_discussion_posted_20dp)?.mutate()?.apply {
            setTint(brandSecondaryColor)
        }
    }

    /**
     * Tinted white rather than with a configured color, as is the level-up icon below.
     */
    val taskCompletedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_task_completed_20dp)?.mutate()?.apply {
            setTint(Color.WHITE)
        }
    }

    val taskInProgressIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.in_task_in_progress_20dp)?.mutate()?.apply {
            setTint(brandSecondaryColor)
        }
    }

    val pointsIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_count_points_20dp)?.mutate()?.apply {
            setTint(kpiColor)
        }
    }

    val commentPostedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_comment_posted_20dp)?.mutate()?.apply {
            setTint(brandSecondaryColor)
        }
    }

    val levelUpIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_level_up_20dp)?.mutate()?.apply {
            setTint(Color.WHITE)
        }
    }

    /**
     * Empty when createdAt is null; otherwise the string is parsed as epoch seconds and shown as
     * relative time in the locale from the translations manager.
     */
    fun formatCreatedAt(item: FeedItem): CharSequence {
        return item.createdAt?.let { dateStr ->
            val timestamp = DateUtils.parseEpochSeconds(dateStr)
            DateUtils.formatRelativeTime(timestamp, translationManager.getParsedLocale())
        } ?: ""
    }

    /**
     * Unmatched subtypes produce an empty result, and the user-name pass over an empty string
     * still yields an empty SpannableString.
     */
    fun buildFeedItemText(item: FeedItem): SpannableString {
        val result = when (item) {
            is FeedItem.PostCreated -> {
                val text = translationManager.getTranslationValueByKey(R.string.ext_post_feed_post_created_description)
                replacePlaceholder(text, postTitlePlaceholder, item.discussion?.title)
            }

            is FeedItem.TaskStarted -> {
                val text = translationManager.getTranslationValueByKey(R.string.ext_task_feed_task_started_description)
                replacePlaceholder(text, taskTitlePlaceholder, item.userTask?.title)
            }

            is FeedItem.TaskCompleted -> {
                val text = translationManager.getTranslationValueByKey(R.string.ext_task_feed_task_completed_description)
                replacePlaceholder(text, taskTitlePlaceholder, item.userTask?.title)
            }

            is FeedItem.PointsAwarded -> {
                // The count is inserted as plain text before the title pass, so only the title
                // gets the typeface.
                val pointsCount = item.userTask?.pointsAwarded.toString()
                val text = translationManager.getTranslationValueByKey(R.string.ext_task_feed_task_completed_points_description)
                    .replace(pointsCountPlaceholder, pointsCount)
                replacePlaceholder(text, taskTitlePlaceholder, item.userTask?.title)
            }

            is FeedItem.Achieved -> {
                val text =
                    translationManager.getTranslationValueByKey(R.string.ext_level_feed_level_achieved_description)
                replacePlaceholder(text, levelTitlePlaceholder, item.userLevel?.title)
            }

            is FeedItem.CommentTask -> {
                // The comment-body token is blanked, so the line shows only the user and the task
                // title, never the comment text.
                val text = translationManager.getTranslationValueByKey(R.string.notification_user_commented_on_the_task)
                    .replace(commentBodyPlaceholder, "")
                replacePlaceholder(text, taskTitlePlaceholder, item.comment?.task?.title)
            }

            is FeedItem.CommentPost -> {
                val text = translationManager.getTranslationValueByKey(R.string.notification_user_commented_on_the_post)
                    .replace(commentBodyPlaceholder, "")
                replacePlaceholder(text, postTitlePlaceholder, item.comment?.discussion?.title)
            }

            is FeedItem.BadgeAwarded -> {
                val text =
                    translationManager.getTranslationValueByKey(R.string.ext_badge_feed_badge_awarded_description)
                replacePlaceholder(text, badgeTitlePlaceholder, item.badge?.title)
            }

            else -> ""
        }
        // This second pass works on the SpannableString from the first, so the title's typeface
        // span is carried into the final text.
        return replacePlaceholder(result, userNamePlaceholder, item.user?.fullName)
    }

    /**
     * Example: for "%userNameLink% started %taskTitleLink%" and value "Run", the token starts at
     * 23 and ends at 38, and that range becomes "Run" with the typeface applied. A null value
     * deletes the token. A missing token returns an unchanged copy.
     */
    private fun replacePlaceholder(text: CharSequence, placeholder: String, value: String?): SpannableString {
        val builder = SpannableStringBuilder(text)
        val start = text.indexOf(placeholder)
        if (start >= 0) {
            val end = start + placeholder.length

            builder.replace(start, end, value?.applyTypeface(typeface) ?: "")
        }

        // Copies the builder into a SpannableString, keeping its spans.
        return SpannableString(builder)
    }
}
