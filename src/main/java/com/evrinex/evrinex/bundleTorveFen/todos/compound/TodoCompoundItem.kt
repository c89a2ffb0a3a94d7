package com.evrinex.evrinex.bundleTorveFen.todos.compound

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.ext.loadThumbnail
import app.format.PrettyTimeFormatter
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import com.google.android.material.card.MaterialCardView
import com.squareup.pollexor.Thumbor
import todo.time.TodoTimeFormatter
import todo.time.TodoUITimeConfiguration

/**
 * A to-do card: the person it is about (avatar and name), the title, the theme, when it was
 * created, and its reminder or expiry time coloured by how close it is.
 */
open class TodoCompoundItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {

    /**
     * The child views are created once with the card and are only refilled by bind, which suits
     * reuse in lists.
     */
    private val avatar = ImageView(context)
    private val nameText = TextView(context)
    private val titleText = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val themeText = TextView(context)
    private val createdText = TextView(context)
    private val timeText = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL }

    init {
        // dp values are converted to pixels by hand. At a density of 2.0, the 16dp padding becomes
        // 32px and the 40dp avatar becomes 80px square.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val avatarSize = (40 * resources.displayMetrics.density).toInt()
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(avatar, LinearLayout.LayoutParams(avatarSize, avatarSize))
            addView(nameText)
        }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(header)
            addView(titleText)
            addView(themeText)
            addView(createdText)
            addView(timeText)
        })
    }

    /**
     * showPerson is false where the list already belongs to one contact.
     */
    fun bind(
        item: TodoUIModel,
        prettyTime: PrettyTimeFormatter,
        todoResources: TodoTimeFormatter,
        thumbor: Thumbor,
        translationsManager: TranslationsManager,
        showPerson: Boolean = true,
    ) {
        // The header appears only when the caller allows it and the to-do has a related person.
        val hasPerson = showPerson && item.hasRelatedPerson()
        avatar.isVisible = hasPerson
        nameText.isVisible = hasPerson
        if (hasPerson) {
            nameText.text = item.getDisplayName()
            // The thumbnail loads only for a visible avatar; a hidden one keeps whatever image it
            // last had.
            avatar.loadThumbnail(item.getAvatarUrl(), thumbor)
        }
        titleText.text = item.title
        themeText.text = item.actionTheme?.title
        // A missing or blank theme title hides the row.
        themeText.isVisible = !item.actionTheme?.title.isNullOrBlank()
        bindTimes(item, prettyTime, todoResources)
    }

    /**
     * Refreshes only the relative times, e.g. when the list is shown again later.
     */
    fun bindTimes(item: TodoUIModel, prettyTime: PrettyTimeFormatter, todoResources: TodoTimeFormatter) {
        createdText.text = item.createdTime?.let { prettyTime.format(it) }
        createdText.isVisible = item.createdTime != null
        // A reminder takes the place of the expiry time when both are set.
        val configuration = item.remindAt?.let { todoResources.buildReminderConfiguration(it) }
            ?: item.expireAt?.let { todoResources.buildExpiryConfiguration(it) }
        showTime(configuration)
    }

    /**
     * A null configuration hides the row and returns before touching the text, so the previous
     * text stays in the hidden view.
     */
    private fun showTime(configuration: TodoUITimeConfiguration?) {
        timeText.isVisible = configuration != null
        configuration ?: return
        timeText.text = configuration.time
        timeText.setTextColor(configuration.textColor)
        // The icon from the configuration goes at the start edge, before the time text.
        timeText.setCompoundDrawablesRelativeWithIntrinsicBounds(configuration.icon, null, null, null)
        // Passing a null typeface applies the bold or normal style to the default font.
        timeText.setTypeface(null, if (configuration.isBold) Typeface.BOLD else Typeface.NORMAL)
    }
}
