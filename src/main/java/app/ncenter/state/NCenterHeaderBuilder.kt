/*
 * Turns a page of notification items into the list shown on screen. buildList first sets a
 * translated label in place on each known notification subtype. It then walks the list and inserts
 * a date header wherever the calendar day changes, comparing the first item with latest when one
 * is given. Finally it appends a loader item when the result holds five or more entries. Header
 * labels read today, yesterday or a locale-formatted date, all obtained through the translations
 * manager.
 */
package app.ncenter.state

import app.date.DateUtils
import app.dateformat.DateFormatHelper
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.data.translate.manager.TranslationsManager
import java.util.Calendar
import java.util.Date

class NCenterHeaderBuilder(
    private val translationManager: TranslationsManager,
) {

    /**
     * Appends a header for current when its day differs from previous. Nothing is added if either
     * item is already a header, so headers never stack. If both createdAt values are null, the
     * dates compare equal and no header is added. If only one is null, they differ and
     * createHeader decides, and it returns null for a missing createdAt.
     */
    private fun addHeaderIfDateChanged(
        current: NCenterItem,
        previous: NCenterItem?,
        result: MutableList<NCenterItem>
    ) {
        if (current is NCenterItem.Header || previous is NCenterItem.Header) {
            return
        }

        val currentDate = current.createdAt?.let { DateUtils.toDateOnly(it) }
        val prevDate = previous?.createdAt?.let { DateUtils.toDateOnly(it) }

        if (currentDate != prevDate) {
            createHeader(current)?.let { result.add(it) }
        }
    }

    /**
     * Builds a new list in which each item is preceded by any header it needs. Index 0 is compared
     * with latest, so a following page continues that item's day without repeating its header.
     * With no latest, the first item always gets a header when it has a createdAt. Example: items
     * on days A, A, B with latest null give Header(A), A, A, Header(B), B.
     */
    private fun insertHeaders(
        notifications: List<NCenterItem>,
        latest: NCenterItem?
    ): List<NCenterItem> {
        val result = mutableListOf<NCenterItem>()
        notifications.forEachIndexed { index, current ->
            if (index > 0) {
                addHeaderIfDateChanged(current, notifications.getOrNull(index - 1), result)
            } else if (latest != null) {
                addHeaderIfDateChanged(current, latest, result)
            } else {
                createHeader(current)?.let { result.add(it) }
            }
            result.add(current)
        }
        return result
    }

    /**
     * Runs after insertHeaders, so headers count toward the five; for example, three items plus
     * two headers is enough to add the Loader.
     */
    private fun addLoader(notifications: List<NCenterItem>): List<NCenterItem> {
        val result = notifications.toMutableList()
        if (notifications.size >= 5) {
            result.add(NCenterItem.Loader())
        }
        return result
    }

    /**
     * The timestamp is in seconds, hence the multiplication by 1000. Any normalized date not
     * before today gets the today label, including future dates. A date equal to normalized
     * yesterday gets the yesterday label, and anything older gets a locale-formatted date. Returns
     * null when normalization yields null.
     */
    private fun formatRelativeDate(timestamp: Long): String? {
        val locale = translationManager.getParsedLocale()

        // Calendar moved back one day, so its normalized date is yesterday.
        val normalizedCalendar = Calendar.getInstance().apply {
            add(Calendar.DATE, -1)
        }

        val today = DateUtils.normalizeDayMonthYear(Date(System.currentTimeMillis()))
        val yesterday = DateUtils.normalizeDayMonthYear(normalizedCalendar.time)
        val notificationDate =
            DateUtils.normalizeDayMonthYear(Date(timestamp * 1000L))

        if (notificationDate == null) {
            return null
        }

        val dateFormat = DateFormatHelper.getDateFormat(locale, true)

        return when {
            notificationDate.before(today) -> {
                // Being neither before nor after yesterday means the normalized dates are the same
                // day.
                if (!notificationDate.before(yesterday) && !notificationDate.after(yesterday)) {
                    translationManager.getTranslationValueByKey(R.string.label_yesterday)
                } else {
                    dateFormat.format(notificationDate).toString()
                }
            }

            else -> translationManager.getTranslationValueByKey(R.string.label_today)
        }
    }

    /**
     * Mutates label on the given items in place and returns the same list instance. Items of other
     * types, including headers and loaders, keep their existing label. Anyone holding these same
     * item objects sees the new labels.
     */
    private fun applyLabels(list: List<NCenterItem>): List<NCenterItem> {
        list.forEach {
            if (it is NCenterItem.BadgeNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.ext_badge_new)
            } else if (it is NCenterItem.LevelNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.ext_level_achieved)
            } else if (it is NCenterItem.TaskAvailableNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_new_task)
            } else if (it is NCenterItem.TaskCompletedNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_task_completed)
            } else if (it is NCenterItem.TaskReportApprovedNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_task_part_completed)
            } else if (it is NCenterItem.TaskReportRejectedNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_submission_withheld)
            } else if (it is NCenterItem.TaskInReviewNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_submission_in_review)
            } else if (it is NCenterItem.ProgramAvailableNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.ext_task_program_title_new_program)
            } else if (it is NCenterItem.CommentReplyNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_new_reply_to_your_comment)
            } else if (it is NCenterItem.NewPostNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.ext_post_title_new_discussion)
            } else if (it is NCenterItem.NewPostCommentNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_new_reply_to_your_post)
            } else if (it is NCenterItem.MessageNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.ext_message_new)
            } else if (it is NCenterItem.ActivityDigestNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.notification_type_ext_digest_user)
            } else if (it is NCenterItem.ManagementDigestNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.notification_type_ext_digest_manager)
            } else if (it is NCenterItem.FlaggedContentNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_flagged_content)
            } else if (it is NCenterItem.CommunityRejectedNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_community_membership_request_declined)
            } else if (it is NCenterItem.CommunityAcceptedNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_community_membership)
            } else if (it is NCenterItem.CustomNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.label_system)
            } else if (it is NCenterItem.AmsoilCustomNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.notification_type_amsl_custom)
            } else if (it is NCenterItem.BusinessRuleNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.notification_type_core_notification_business_rule)
            } else if (it is NCenterItem.TodoNewNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.notification_type_core_todo_new)
            } else if (it is NCenterItem.TodoReminderNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.notification_type_core_todo_reminder)
            }  else if (it is NCenterItem.RewardNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.notification_type_core_reward_assigned)
            }else if (it is NCenterItem.NewFeedItemPostNotification) {
                it.label =
                    translationManager.getTranslationValueByKey(R.string.ext_post_new)
            }
        }

        return list
    }

    /**
     * Returns null when the item has no createdAt. Otherwise the header copies the item's
     * createdAt, and its label comes from parseEpochSeconds followed by formatRelativeDate, which
     * may itself be null.
     */
    private fun createHeader(current: NCenterItem): NCenterItem.Header? {
        return current.createdAt?.let {
            NCenterItem.Header(
                label = formatRelativeDate(DateUtils.parseEpochSeconds(it)),
                createdAt = current.createdAt
            )
        }
    }

    /**
     * The order matters: labels are applied first, then headers are inserted, so the loader's size
     * check also counts the headers. latest is only compared with the first notification to decide
     * whether it needs a header.
     */
    fun buildList(
        notifications: List<NCenterItem>,
        latest: NCenterItem?
    ): List<NCenterItem> {
        return addLoader(
            insertHeaders(
                applyLabels(notifications),
                latest
            )
        )
    }
}
