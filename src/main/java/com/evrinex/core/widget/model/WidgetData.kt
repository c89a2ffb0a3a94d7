/*
 * Holds the content of each widget kind as a subclass of a sealed class, and each Widget subclass
 * with a data property takes exactly one of them. Only those marked @Parcelize are Parcelable,
 * matching the Parcelable Widget subclasses that hold them. The nested helpers LevelProgress,
 * TaskProgressBar, CALeadersApiData and Recipient do not extend WidgetData and appear only inside
 * it. CategoryBreakdownWidgetData.allIsZero is recomputed on every read and is also true when
 * fullAttributes is empty, because all over an empty list is true.
 */
package com.evrinex.core.widget.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.community.model.Community
import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.core.leaderboards.model.Participant
import com.evrinex.core.level.UserLevel
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.user.model.User

/**
 * The content of each kind of [Widget].
 */
sealed class WidgetData {

    /**
     * currentLevelKey is a non-null Int even when currentLevel is null; the two are kept apart.
     */
    data class LevelWidgetData(
        val levels: List<UserLevel>?,
        val currentLevel: UserLevel?,
        val nextLevel: UserLevel?,
        val topLevel: UserLevel?,
        val currentLevelKey: Int,
        val nextLevelProgress: LevelProgress?,
        val topLevelProgress: LevelProgress?
    ) : WidgetData()

    /** Progress towards a level: [done] of [end] [term] (e.g. "30/50 points"), as a percentage. */
    data class LevelProgress(
        val done: Int,
        val end: Int,
        val term: String?,
        val percents: Int
    )

    /**
     * badgesCount and userBadgeCount are given apart from the badges list, so neither is taken
     * from its size.
     */
    data class BadgeWidgetData(
        val badges: List<BadgeItem>?,
        val badgesCount: Int,
        val userBadgeCount: Int,
        val user: User
    ) : WidgetData()

    /**
     * Same fields as AttributeLeadersWidgetData, but a distinct type, so instances of the two
     * never compare equal.
     */
    data class LeadersWidgetData(
        val leaderboardData: List<LeaderboardData>,
        val leaderboardId: Long,
        val widgetUser: User?
    ) : WidgetData()

    /**
     * Items come as a read-only List of TorvoViaItem.
     */
    data class FileDownloadWidgetData(val items: List<TorvoViaItem>) : WidgetData()

    /**
     * Each ProgramsWidgetData row carries its own task and completed counts; clickable applies to
     * the whole list.
     */
    data class ProgramProgressWidgetData(
        val clickable: Boolean,
        val taskPrograms: List<ProgramsWidgetData>
    ) : WidgetData()

    /**
     * totalCompleted and totalTasks are stored, not computed from progressBarsData, so they may
     * differ from the bars' sums.
     */
    data class AttrLeaderTaskProgressWidgetData(
        val progressBarsData: List<TaskProgressBar>,
        val totalCompleted: Int,
        val totalTasks: Int
    ) : WidgetData()

    /** One bar of the task progress widget: tasks completed of the total under a title. */
    data class TaskProgressBar(
        val title: String?,
        val completed: Int,
        val total: Int
    )

    /**
     * fullAttributeItems is non-null; an empty list is the no-items case.
     */
    data class CAProgressWidgetData(
        val user: User,
        val fullAttributeItems: List<WidgetAttributeItem>
    ) : WidgetData()

    /**
     * progressGoal and the Float values are nullable; the Int values are not, so they always carry
     * a number.
     */
    data class CAProgressDemoWidgetData(
        val user: User,
        val dataAttributeIcon: RWFile?,
        val dataAttributeIconAchieved: RWFile?,
        val progressGoalAchieved: Boolean,
        val progressGoal: Float?,
        val dataAttributeValue: Int,
        val targetDataAttributeValueFloat: Float?,
        val progressDataAttributeValueFloat: Float?,
        val targetDataAttributeValueInt: Int,
        val progressDataAttributeValueInt: Int
    ) : WidgetData()

    /**
     * participants and participantsListConfig are nullable, while apiData is a non-null list.
     */
    data class CALeadersWidgetData(
        val user: User,
        val participants: List<Participant>?,
        val dataAttributeIcon: RWFile?,
        val dataAttributeIconAchieved: RWFile?,
        val dataAttribute: CustomAttribute,
        val progressGoalAchieved: Boolean,
        val progressGoal: Float?,
        val showCumulativeValue: Boolean,
        val cumulativeValue: Float?,
        val participantsListConfig: Boolean?,
        val apiData: List<CALeadersApiData>
    ) : WidgetData()

    /** A participant's attribute value, matched to the participant by user id. */
    data class CALeadersApiData(
        val userId: Long,
        val attributeValue: String?
    )

    /**
     * Holds both summaryIcon and summaryIconAchieved; summaryAchieved is a separate flag.
     */
    data class CAConsecutiveMonthWidgetData(
        val user: User,
        val summaryResult: Int,
        val summaryGoal: Int,
        val summaryIcon: RWFile?,
        val summaryIconAchieved: RWFile?,
        val summaryAchieved: Boolean,
        val attributeItems: List<WidgetAttributeItem>?
    ) : WidgetData()

    /**
     * showMonthsHistory is non-null; attributeItems may be null.
     */
    data class CAConsecutiveMonthCircleWidgetData(
        val user: User,
        val summaryResult: Float?,
        val summaryGoal: Float?,
        val showMonthsHistory: Boolean,
        val summaryIcon: RWFile?,
        val summaryIconAchieved: RWFile?,
        val summaryAchieved: Boolean,
        val attributeItems: List<CircleWidgetAttributeItem>?
    ) : WidgetData()

    /**
     * content is the only field and cannot be null.
     */
    data class HTMLWidgetData(val content: String) : WidgetData()

    /**
     * Gallery holds an ArrayList, so its items can be changed in place through this data.
     */
    data class GalleryWidgetData(
        val gallery: Gallery,
        val isTitleHidden: Boolean?
    ) : WidgetData()

    /**
     * The single video field may be null.
     */
    data class VideoWidgetData(val video: String?) : WidgetData()

    /**
     * Field for field the same as LeaderAttrRankingWidgetData, yet a separate type.
     */
    data class LeaderRankingWidgetData(
        val leaderboardData: List<LeaderboardData>,
        val widgetUser: User?
    ) : WidgetData()

    /**
     * widgetUser may be null, while the row list is required.
     */
    data class LeaderAttrRankingWidgetData(
        val leaderboardData: List<LeaderboardData>,
        val widgetUser: User?
    ) : WidgetData()

    /**
     * leaderboardId is a non-null Long next to the rows.
     */
    data class AttributeLeadersWidgetData(
        val leaderboardData: List<LeaderboardData>,
        val leaderboardId: Long,
        val widgetUser: User?
    ) : WidgetData()

    /**
     * Every field but info and widgetLinksItem is non-null, including the render urls, the cached
     * flag and both description forms.
     */
    data class LinksWidgetData(
        val linksView: String,
        val info: String?,
        val widgetLinksItem: List<WidgetLinksItem>?,
        val render_url: String,
        val web_view_render_url: String,
        val updated_at: String,
        val is_cached: Boolean,
        val description_markdown: String,
        val description_html: String
    ) : WidgetData()

    /**
     * Recipient.isChecked is a var inside a data class, so toggling it changes that recipient's
     * equals and hashCode, and this data's too.
     */
    data class CUEmailWidgetData(
        val icon: String?,
        val recipients: List<Recipient>
    ) : WidgetData()

    /** A subject an e-mail can be sent to; [isChecked] marks the chosen one. */
    data class Recipient(
        val id: Long,
        val title: String,
        var isChecked: Boolean = false
    )

    /**
     * openLinkInNewTab is non-null; link, icon and buttonText may be null.
     */
    data class CUButtonWidgetData(
        val link: String?,
        val icon: String?,
        val buttonText: String?,
        val openLinkInNewTab: Boolean
    ) : WidgetData()

    /**
     * Both phone and icon may be null.
     */
    data class CUPhoneWidgetData(
        val phone: String?,
        val icon: String?
    ) : WidgetData()

    /**
     * Both icon and text may be null.
     */
    data class CUTextWidgetData(
        val icon: String?,
        val text: String?
    ) : WidgetData()

    /**
     * bannerItems may be null as well as empty.
     */
    data class BannerWidgetData(val bannerItems: List<BannerItem>?) : WidgetData()

    /**
     * Parcelable holder of a non-null CustomAttribute list.
     */
    @Parcelize
    data class UserInfoWidgetData(val attributes: List<CustomAttribute>) : WidgetData(), Parcelable

    /** The three biggest categories plus one for the rest, and every category. */
    @Parcelize
    data class CategoryBreakdownWidgetData(
        val attributes: List<CategoryWidgetAttribute>,
        val fullAttributes: List<CategoryWidgetAttribute>
    ) : WidgetData(), Parcelable {
        /** True when no category has any amount, so there is nothing to chart. */
        val allIsZero: Boolean
            get() = fullAttributes.all { it.amount == 0 }
    }

    /**
     * Parcelable; the Community list is non-null.
     */
    @Parcelize
    data class CommunitiesWidgetData(val communities: List<Community>) : WidgetData(), Parcelable

    /**
     * Not Parcelable; holds FeedItem entries.
     */
    data class FeedsWidgetData(val feeds: List<FeedItem>) : WidgetData()

    /**
     * orderCount is the only field.
     */
    @Parcelize
    data class OrderHistoryWidgetData(val orderCount: Int) : WidgetData(), Parcelable

    /**
     * Parcelize requires each DashboardItem to be Parcelable, which it is.
     */
    @Parcelize
    data class DashboardWidgetData(val dashboardItems: List<DashboardItem>) : WidgetData(), Parcelable

    @Parcelize
    data class TodoWidgetData(val items: List<TodoItem>) : WidgetData(), Parcelable

    /**
     * Parcelable list of RewardItem entries.
     */
    @Parcelize
    data class RewardsWidgetData(val items: List<RewardItem>) : WidgetData(), Parcelable

    /**
     * Parcelable list of LevelItem entries.
     */
    @Parcelize
    data class NewLevelWidgetData(val levels: List<LevelItem>) : WidgetData(), Parcelable

    /** A widget kind this app does not know. */
    object UnknownWidgetData : WidgetData()
}
