package app.widget.holder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.contacts.mapping.ShareSource
import app.dashboard.state.ScreenEvent
import app.ext.loadImage
import app.ext.loadThumbnail
import app.ext.parseDate
import app.ext.setTint
import app.ui.binding.ProfileTodoWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.bundleTorveFen.ext.setTextOrHide
import com.squareup.pollexor.Thumbor
import org.koin.core.component.inject
import todo.time.TodoUITimeConfiguration
import todo.time.TodoTimeFormatter

internal class ProfileTodoWidgetHolder(
    itemView: View,
    private val profile: Profile?,
    private val eventHandler: (ScreenEvent) -> Unit
) : DescriptionViewHolder(itemView) {

    private val binding = ProfileTodoWidgetBinding.bind(itemView)
    private val noTodosTitle by lazy {
        translationsManager.getTranslationValueByKey(R.string.message_to_do_no_to_dos_title)
    }
    private val noTodosMessage by lazy {
        translationsManager.getTranslationValueByKey(R.string.message_to_do_no_to_dos_message)
    }
    private val placeholderUsername by lazy {
        itemView.context.resources.getString(R.string.placeholder_username)
    }
    private val todoTimeFormatter: TodoTimeFormatter by inject()
    private val imageLoader: Thumbor by inject()
    /**
     * Read once on first use, so a later avatar change is not reflected when this holder is
     * rebound.
     */
    private val currentUserAvatar: String? by lazy {
        currentProfileManager.getCurrentUser()?.avatar
    }

    fun bindWidget(widget: Widget.TodoWidget) {
        val itemList = widget.data.items
        val itemCount = itemList.size
        binding.apply {
            val isEmpty = itemCount == 0
            // VISIBLE only when there is at least one item; the see-all link and the item card
            // both use it.
            val dataVisibility = if (isEmpty.not()) VISIBLE else GONE

            title.text = widget.title
            seeAll.apply {
                setTextColor(colorSecondary)
                setTranslated(R.string.button_see_all, -1)
                seeAll.setVisibility(dataVisibility)
                setOnSafeClick { openTodoList(widget) }
            }
            todoItem.root.visibility = dataVisibility
            // Both back cards appear only with two or more items; with exactly one item only the
            // front card shows.
            cardStack2.visibility = if (itemCount > 1) VISIBLE else GONE
            cardStack3.visibility = if (itemCount > 1) VISIBLE else GONE

            // Empty-state text is filled only when needed, but its visibility is set on every
            // bind. This way a recycled holder that was previously empty hides it again.
            if (isEmpty) {
                bindEmptyState()
            }
            emptyState.root.visibility = if (isEmpty) VISIBLE else GONE
            // Only the first item is bound into the card.
            itemList.firstOrNull()?.let { item ->
                bindTodoItem(item)
            }
        }
    }

    private fun bindTodoItem(item: TodoItem) = binding.todoItem.apply {
        bindTodoIcons(item)
        tvCreatedAt.visibility = GONE
        tvActionTheme.setTextOrHide(item.actionTheme?.title)
        tvTitle.text = item.title
        // Each time view's visibility follows whether its raw field is non-null. The text and
        // styling come from the formatter's configuration for the parsed date.
        tvExpireAt.isVisible = item.expireAt != null
        tvRemindAt.isVisible = item.remindAt != null

        item.expireAt?.parseDate("yyyy-MM-dd'T'HH:mm:ssZ")?.let {
            todoTimeFormatter.buildExpiryConfiguration(it).applyDateStyle(tvExpireAt)
        }

        item.remindAt?.parseDate("yyyy-MM-dd'T'HH:mm:ssZ")?.let {
            todoTimeFormatter.buildReminderConfiguration(it).applyDateStyle(tvRemindAt)
        }

        // Only visible time views are referenced, so the helper lays out just the shown ones and
        // hides itself when neither exists. requestLayout makes the new reference list take
        // effect.
        flowTimes.referencedIds = listOfNotNull(
            tvExpireAt.takeIf { it.isVisible }?.id,
            tvRemindAt.takeIf { it.isVisible }?.id
        ).toIntArray()
        flowTimes.isVisible = flowTimes.referencedIds.isNotEmpty()
        flowTimes.requestLayout()
    }

    private fun bindTodoIcons(item: TodoItem) = binding.todoItem.apply {
        ivFavorite.isVisible = item.isFavorite
        ivFavorite.setTint(todoTimeFormatter.colorWarning)
        ivFavorite.setBackgroundColor(todoTimeFormatter.colorWarning200)
        ivTargetContact.isVisible = item.hasTarget()
        // The target avatar is loaded only when the contact icon is shown.
        if (ivTargetContact.isVisible) {
            ivTargetContact.loadThumbnail(item.targetAvatar(), imageLoader)
        }
        // Personal to-dos show the current user's avatar. Any other type shows the formatter's
        // logo with the system label.
        if (item.type == ShareSource.PERSONAL.typeValue()) {
            tvType.text = translationsManager.getTranslatedValue(R.string.label_todo_type_personal)
            ivTodoType.loadThumbnail(currentUserAvatar, imageLoader)
        } else {
            tvType.text = translationsManager.getTranslatedValue(R.string.label_todo_type_system)
            ivTodoType.loadImage(todoTimeFormatter.logoLightCompact)
        }
    }

    private fun bindEmptyState() = binding.emptyState.apply {
        tvNoTodos.text = noTodosTitle
        // The first name is used if present, then the last name, then an empty string. That value
        // replaces the placeholder_username token in the translated message.
        val userName = profile?.firstName ?: profile?.lastName ?: ""
        tvRelated.text = noTodosMessage.replace(placeholderUsername, userName)
    }

    /**
     * The appearance is applied first because a text appearance can carry its own color. Setting
     * textColor afterwards keeps the configuration's color.
     */
    private fun TodoUITimeConfiguration.applyDateStyle(view: TextView) = view.apply {
        TextViewCompat.setTextAppearance(this, if (isBold) R.style.TorveFenTextStyle_Caption_Bold else R.style.TorveFenTextStyle_Caption)
        setTextColor(textColor)
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        text = time
    }

    /**
     * The extras go into the event's bundle under widget_extra, arrow_up_enabled_extra and
     * profile_extra. arrow_up_enabled_extra is always true, and profile may be null.
     */
    private fun openTodoList(widget: Widget.TodoWidget) {
        eventHandler(
            ScreenEvent.WidgetDetailsClick(
                actionId = R.id.action_open_profile_todo_list,
                widget = widget,
                extras = bundleOf(
                    "widget_extra" to widget,
                    "arrow_up_enabled_extra" to true,
                    "profile_extra" to profile
                )
            )
        )
    }
}
