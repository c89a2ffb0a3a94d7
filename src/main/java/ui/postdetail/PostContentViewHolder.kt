/*
 * Binds the post detail header row: the company or author name and icon, the relative creation
 * time, an optional menu button, the HTML body with clickable links, and a like button styled by
 * its liked state. bind3 runs the header, content and like steps in that order for a full bind.
 * updateLikes runs only the like step, for payload updates. Both click handlers forward PostAction
 * values to the callback given at construction.
 */
package ui.postdetail

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.date.formatRelativeTime
import app.date.parseEpochSeconds
import com.squareup.pollexor.Thumbor
import app.ui.binding.PostDetailsHeaderBinding
import app.util.dpToPx
import app.util.setOnSafeClick
import app.util.setFill
import app.util.withStroke
import zenmelin.PostCommentsState
import com.melaleuca.cn.R
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import config.ColorScheme
import java.util.Locale

internal class PostContentViewHolder(
    itemView: View,
    private val thumbor: Thumbor,
    private val translationsManager: TranslationsManager,
    private val colorScheme: ColorScheme,
    private val onEvent: (PostAction) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = PostDetailsHeaderBinding.bind(itemView)

    /**
     * The locale is read from the translations manager once, on the first relative-time format,
     * and kept for the life of this holder.
     */
    private val locale: Locale by lazy { translationsManager.getParsedLocale() }

    private val unlikedIcon by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.ic_like_20dp)
    }

    /**
     * Tinted with the accent color once, when the drawable is first created.
     */
    private val likedIcon by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.ic_like_active_20dp)?.apply {
            setTint(colorScheme.accentColor)
        }
    }

    private fun bindHeader(content: PostCommentsState.PostContent) {
        val post = content.post

        with(binding) {
            // Company details take precedence over the author. If both are null, the name and the
            // image URL are null.
            companyName.text = post.company?.title ?: post.author?.getSafeFullName()
            val imageUrl = post.company?.icon ?: post.author?.avatar
            loadImage(imageUrl, ivCompany, ivCompany.layoutParams.width, ivCompany.layoutParams.height, false)
            // A null createdAt sets the text to null and no time is formatted.
            createdAt.text = post.createdAt?.let {
                formatRelativeTime(it.parseEpochSeconds(), locale)
            }

            ivMore.isVisible = content.isMenuVisible

            ivMore.setOnSafeClick {
                onEvent(PostAction.OnMenuClick)
            }
        }
    }

    private fun bindContent(post: Post) = with(binding) {
        title.text = post.title
        content.setHtml(post.content)
        content.setLinksClickable(true)
        content.movementMethod = LinkMovementMethod.getInstance()
        content.setLinkTextColor(colorScheme.accentColor)
        content
    }

    private fun bindLikes(uiModel: PostCommentsState.PostContent) = with(binding) {
        val post = uiModel.post
        // A missing likes value counts as 0, and 0 or below shows no number. Otherwise the count
        // gets a leading space, so 5 becomes " 5".
        val likesCount = post.likes ?: 0
        val isLiked = post.isLiked

        tvLike.text = if (likesCount <= 0) "" else " $likesCount"
        tvLike.isEnabled = uiModel.likesEnabled
        tvLike.isGone = uiModel.likesVisible.not()

        // Each background change calls mutate() so that the fill and stroke are not applied to
        // other views sharing the same drawable state.
        if (isLiked) {
            tvLike.background.mutate().setFill(colorScheme.activeFillColor)
            tvLike.background.mutate().withStroke(colorScheme.activeStrokeColor, dpToPx(1))
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                likedIcon, null, null, null
            )
        } else {
            tvLike.background.mutate().setFill(colorScheme.inactiveFillColor)
            tvLike.background.mutate().withStroke(colorScheme.inactiveStrokeColor, dpToPx(1))
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                unlikedIcon, null, null, null
            )
        }

        // The listener is set again on every bind, including payload updates, and replaces the
        // previous one.
        tvLike.setOnSafeClick {
            onEvent(PostAction.OnLikeClick)
        }
    }

    fun bind3(uiModel: PostCommentsState.PostContent){
        val post = uiModel.post

        bindHeader(uiModel)
        bindContent(post)
        bindLikes(uiModel)
    }

    fun updateLikes(postContent: PostCommentsState.PostContent) {
        bindLikes(postContent)
    }
}
