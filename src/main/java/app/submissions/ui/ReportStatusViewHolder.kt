/*
 * Renders one report status row: the user's avatar, a relative creation date in the translated
 * locale, and a status sentence. The four sentences are fetched lazily from the injected
 * TranslationsManager, once per holder. bind() picks one by status and, where the status calls for
 * it, passes it through buildUserSpan to insert the user's name in bold.
 */
package app.submissions.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.ui.binding.ReportStatusBinding
import com.melaleuca.cn.R
import com.evrinex.core.task.model.Status
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import report.item.ReportItemState

class ReportStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = ReportStatusBinding.bind(itemView)

    private val translationsManager: TranslationsManager by inject()

    /**
     * Each text is resolved on first use and then reused for every later bind of this holder.
     */
    private val completedText by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_successfully_completed_report)
    }
    private val rejectedText by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_report_rejected)
    }
    private val sentForReviewText by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_sent_report_for_review)
    }
    private val savedDraftText by lazy {
        translationsManager.getTranslationValueByKey(R.string.user_task_transition_saved_draft_of_the_report)
    }

    private fun setDate(createdAt: String?) {
        with(binding) {
            // A null createdAt sets an empty date, so a recycled row does not keep the previous
            // item's date.
            tvDate.text = createdAt
                ?.let(DateUtils::parseEpochSeconds)
                ?.let { DateUtils.formatRelativeTime(it, translationsManager.getParsedLocale()) } ?: ""
        }
    }

    // Replaces the %user% placeholder and makes the inserted user name bold.
    private fun buildUserSpan(translation: String, userName: String): SpannableString {
        val translated = translation.replace("%user%", userName)
        // indexOf takes the first match, so the bold covers the earliest occurrence of the name.
        // Example: "%user% sent it" with "Ann" gives "Ann sent it", start 0, end 3.
        val userNameStartIndex = translated.indexOf(userName)
        val userNameEndIndex = userNameStartIndex + userName.length
        val spannable = SpannableString(translated)
        // indexOf gives -1 when the name is not in the text, for instance when the translation has
        // no placeholder, and then no span is set.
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

    fun bind(item: ReportItemState.ReportItemStatus) {
        with(binding) {
            val user = item.user
            loadImage(
                user?.avatar,
                ivUserAvatar,
                ivUserAvatar.layoutParams.width,
                ivUserAvatar.layoutParams.height,
            )
            setDate(item.createdAt)
            val userName = user?.safeFullName ?: ""

            // Every visible branch sets isVisible back to true, because a recycled row may have
            // been hidden by the else branch. REJECTED shows its text without inserting the user's
            // name.
            when (item.status) {
                Status.APPROVED, Status.COMPLETED -> {
                    tvValue.isVisible = true
                    tvValue.text = buildUserSpan(completedText, userName)
                }

                Status.REJECTED -> {
                    tvValue.isVisible = true
                    tvValue.text = rejectedText
                }

                Status.IN_REVIEW -> {
                    tvValue.isVisible = true
                    tvValue.text = buildUserSpan(sentForReviewText, userName)
                }

                Status.DRAFT -> {
                    tvValue.isVisible = true
                    tvValue.text = buildUserSpan(savedDraftText, userName)
                }

                else -> {
                    tvValue.isVisible = false
                }
            }
        }
    }
}
