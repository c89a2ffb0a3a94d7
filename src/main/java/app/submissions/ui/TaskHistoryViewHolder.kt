/*
 * Renders one entry of a task's history: a relative date, a status icon and a title naming the
 * user. Icons are loaded once per holder. Colors come lazily from the configuration's parameters,
 * each paired with a resource color, and titles come lazily from the TranslationsManager.
 * bindHistoryRecord maps the record's status to an icon, a tint and, for most statuses, a title
 * built by buildUserSpan with the user's name in bold.
 */
package app.submissions.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.ui.binding.TaskHistoryItemBinding
import app.util.parseColorParameter
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.submissions.model.HistoryRecord
import com.evrinex.core.task.model.Status
import com.evrinex.core.user.model.User
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TaskHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = TaskHistoryItemBinding.bind(itemView)

    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()


    /**
     * Read once per holder on first use. If the configuration or its config is null, this is null,
     * and each color below passes null into parseColorParameter together with its resource color.
     */
    private val parameters by lazy { configurationsManager.configuration?.config?.parameters }

    /**
     * getDrawable returns a nullable Drawable. When it is null, the ?. chains below pass null and
     * the status icon stays empty.
     */
    private val activeIcon = ContextCompat.getDrawable(itemView.context, R.drawable.status_active)
    private val inProgressIcon = ContextCompat.getDrawable(itemView.context, R.drawable.status_in_progress)
    private val pendingIcon = ContextCompat.getDrawable(itemView.context, R.drawable.status_pending)
    private val successfulIcon = ContextCompat.getDrawable(itemView.context, R.drawable.status_successful)
    private val unsuccessfulIcon = ContextCompat.getDrawable(itemView.context, R.drawable.status_unsuccessful)
    /**
     * Unlike the colors further down, gray is fixed to a resource color and is not taken from the
     * configuration.
     */
    private val grayColor by lazy {
        val context = itemView.context
        ContextCompat.getColor(context, R.color.n500)
    }

    private val completeTitle by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_complete_title)
    }
    private val failTitle by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_fail_title)
    }
    private val makeAvailableTitle by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_make_available_title)
    }
    private val startTitle by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_start_title)
    }

    // Replaces the %user% placeholder and makes the inserted user name bold.
    private fun buildUserSpan(translation: String, userName: String): SpannableString {
        val translated = translation.replace("%user%", userName)
        // indexOf takes the first match: with "%user% finished" and "Bo", the text is "Bo
        // finished", start 0 and end 2. A -1 result, when the name is not in the text, skips the
        // span.
        val userNameStartIndex = translated.indexOf(userName)
        val userNameEndIndex = userNameStartIndex + userName.length
        val spannable = SpannableString(translated)
        if (userNameStartIndex >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                userNameStartIndex,
                userNameEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Each color pairs a configuration parameter with a resource color and is computed once per
     * holder on first use.
     */
    private val secondaryColor by lazy {
        parameters?.colorSecondary
            .parseColorParameter(itemView.context, R.color.secondary500)
    }

    private val successColor by lazy {
        parameters?.colorSuccess
            .parseColorParameter(itemView.context, R.color.success500)
    }

    private val errorColor by lazy {
        parameters?.colorError
            .parseColorParameter(itemView.context, R.color.error500)
    }

    private val warningColor by lazy {
        parameters?.colorWarning
            .parseColorParameter(itemView.context, R.color.warning500)
    }

    private fun setCreatedDate(createdAt: String?) {
        with(binding) {
            // A null createdAt sets an empty date, so a recycled row shows no stale date.
            tvDate.text = createdAt
                ?.let(DateUtils::parseEpochSeconds)
                ?.let { DateUtils.formatRelativeTime(it, translationsManager.getParsedLocale()) } ?: ""
        }
    }

    /**
     * The user comes from the caller rather than from the record. A null user puts an empty name
     * into the title.
     */
    fun bindHistoryRecord(historyRecord: HistoryRecord, user: User?) {
        setCreatedDate(historyRecord.createdAt)
        with(binding) {
            // The icon and title are cleared first, so a recycled row never keeps the previous
            // record's. IN_REVIEW and REJECTED set only the icon; any other status leaves both empty.
            ivStatus.setImageDrawable(null)
            tvTitle.text = ""
            when (historyRecord.status) {
                Status.APPROVED, Status.COMPLETED -> {
                    // mutate() gives this drawable its own state, so the color filter set here
                    // does not change other drawables made from the same resource.
                    ivStatus.setImageDrawable(
                        successfulIcon
                            ?.mutate()
                            ?.also { it.colorFilter = successColor.srcAtopColorFilter() }
                    )
                    tvTitle.text = buildUserSpan(completeTitle, user?.safeFullName ?: "")
                }

                // unsuccessfulIcon is shared with REJECTED. The filter is set again on every bind,
                // so the icon shows gray here and the error color there.
                Status.FAILED -> {
                    ivStatus.setImageDrawable(
                        unsuccessfulIcon
                            ?.mutate()
                            ?.also { it.colorFilter = grayColor.srcAtopColorFilter() }
                    )
                    tvTitle.text = buildUserSpan(failTitle, user?.safeFullName ?: "")
                }

                // AVAILABLE and NEW, like IN_PROGRESS and DRAFT below, use the secondary color but
                // differ in icon and title.
                Status.AVAILABLE, Status.NEW -> {
                    ivStatus.setImageDrawable(
                        activeIcon
                            ?.mutate()
                            ?.also { it.colorFilter = secondaryColor.srcAtopColorFilter() }
                    )
                    tvTitle.text = buildUserSpan(makeAvailableTitle, user?.safeFullName ?: "")
                }

                Status.IN_PROGRESS, Status.DRAFT -> {
                    ivStatus.setImageDrawable(
                        inProgressIcon
                            ?.mutate()
                            ?.also { it.colorFilter = secondaryColor.srcAtopColorFilter() }
                    )
                    tvTitle.text = buildUserSpan(startTitle, user?.safeFullName ?: "")
                }

                Status.IN_REVIEW -> {
                    ivStatus.setImageDrawable(
                        pendingIcon
                            ?.mutate()
                            ?.also { it.colorFilter = warningColor.srcAtopColorFilter() }
                    )
                }

                Status.REJECTED -> {
                    ivStatus.setImageDrawable(
                        unsuccessfulIcon
                            ?.mutate()
                            ?.also { it.colorFilter = errorColor.srcAtopColorFilter() }
                    )
                }

                else -> {}
            }
        }
    }
}
