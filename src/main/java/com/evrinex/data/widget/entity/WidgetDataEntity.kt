/*
 * Holds the per-widget payloads of the data layer as a sealed hierarchy and converts each one into
 * its matching domain WidgetData variant. Each subclass carries the fields for one kind of widget,
 * mostly references to other entity types that provide their own toModel. The single toModel on
 * the base class dispatches with an exhaustive when and builds the matching variant, mapping
 * nested entities element by element. Null handling differs per branch: some nullable lists stay
 * null, others become empty lists, and some null strings and counts become empty strings or zero.
 * The category-breakdown branch is the only one that derives new values, folding every category
 * after the third into one summary entry.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.CategoryWidgetAttribute
import com.evrinex.core.widget.model.WidgetData
import com.evrinex.data.badge.entity.BadgeItemEntity
import com.evrinex.data.community.entity.CommunityEntity
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity
import com.evrinex.data.feed.entity.FeedItemEntity
import com.evrinex.data.leaderboards.entity.ParticipantEntity
import com.evrinex.data.level.entity.LevelProgressEntity
import com.evrinex.data.level.entity.UserLevelEntity
import com.evrinex.data.newlevel.entity.LevelItemEntity
import com.evrinex.data.oppmantodos.entity.ToDoItemEntity
import com.evrinex.data.upload.refactor.entity.RWFileEntity
import com.evrinex.data.user.entity.CustomAttributeEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * Sealed, so the when in toModel must cover every direct subclass; adding a subclass without a
 * branch there stops the expression from compiling.
 */
sealed class WidgetDataEntity {

    /**
     * The video value is copied unchanged into the model, null included.
     */
    data class VideoWidgetDataEntity(
        val video: String?,
    ) : WidgetDataEntity()

    /**
     * gallery is required and converted through its own toModel; isTitleHidden defaults to null
     * and reaches the model untouched.
     */
    data class GalleryWidgetDataEntity(
        val gallery: GalleryEntity,
        val isTitleHidden: Boolean? = null
    ) : WidgetDataEntity()

    /**
     * Only currentLevelKey is non-null; every other field is nullable and passed on with
     * ?.toModel(), so a missing level or progress stays null in the model.
     */
    data class LevelWidgetDataEntity(
        val levels: List<UserLevelEntity>?,
        val currentLevel: UserLevelEntity?,
        val nextLevel: UserLevelEntity?,
        val topLevel: UserLevelEntity?,
        val currentLevelKey: Int,
        val nextLevelProgress: LevelProgressEntity?,
        val topLevelProgress: LevelProgressEntity?,
    ) : WidgetDataEntity()

    /**
     * widgetUser may be null and stays null in the model, while leaderboardData is required and
     * mapped entry by entry.
     */
    data class LeadersWidgetDataEntity(
        val leaderboardData: List<LeaderboardDataEntity>,
        val leaderboardId: Long,
        val widgetUser: UserEntity?
    ) : WidgetDataEntity()

    /**
     * user is required and always converted; a null badges list is kept as null rather than
     * replaced by an empty list, and both counts are copied as given.
     */
    data class BadgeWidgetDataEntity(
        val badges: List<BadgeItemEntity>?,
        val badgesCount: Int,
        val userBadgeCount: Int,
        val user: UserEntity
    ) : WidgetDataEntity()

    /**
     * A null items list reaches the model as an empty list.
     */
    data class TodoWidgetDataEntity(
        val items: List<ToDoItemEntity>?,
    ) : WidgetDataEntity()

    /**
     * items is non-null here, so the model always receives a mapped list, possibly empty.
     */
    data class FileDownloadWidgetDataEntity(
        val items: List<TorvoViaItemEntity>
    ) : WidgetDataEntity()

    /**
     * The model field is named items; a null reward_progresses becomes an empty list.
     */
    data class RewardsWidgetDataEntity(
        val reward_progresses: List<RewardItemEntity>?,
    ) : WidgetDataEntity()

    /**
     * clickable defaults to false when not supplied; task_programs is required and becomes the
     * model's taskPrograms.
     */
    data class ProgramProgressWidgetDataEntity(
        val clickable: Boolean = false,
        val task_programs: List<ProgramsWidgetDataEntity>,
    ) : WidgetDataEntity()

    /**
     * Maps to WidgetData.AttrLeaderTaskProgressWidgetData; the two totals are copied as given and
     * not recomputed from progressBarsData.
     */
    data class LeaderTaskProgressWidgetDataEntity(
        val progressBarsData: List<LeaderboardTaskProgressWidgetDataEntity>,
        val totalCompleted: Int,
        val totalTasks: Int
    ) : WidgetDataEntity()

    /**
     * Both fields are non-null, so the model always has a user and a mapped item list.
     */
    data class CAProgressWidgetDataEntity(
        val user: UserEntity,
        val fullAttributeItems: List<WidgetAttributeItemEntity>
    ) : WidgetDataEntity()

    /**
     * Carries target and progress values both as nullable Floats and as Ints; toModel copies all
     * four and does not choose between them.
     */
    data class CAProgressDemoWidgetDataEntity(
        val user: UserEntity,
        val dataAttributeIcon: RWFileEntity?,
        val dataAttributeIconAchieved: RWFileEntity?,
        val progressGoalAchieved: Boolean,
        val progressGoal: Float?,
        val dataAttributeValue: Int,
        val targetDataAttributeValueFloat: Float?,
        val progressDataAttributeValueFloat: Float?,
        val targetDataAttributeValueInt: Int,
        val progressDataAttributeValueInt: Int
    ) : WidgetDataEntity()

    /**
     * dataAttribute and apiData are required and always converted, while a null participants list
     * stays null in the model.
     */
    data class CALeadersWidgetDataEntity(
        val user: UserEntity,
        val participants: List<ParticipantEntity>?,
        val dataAttributeIcon: RWFileEntity?,
        val dataAttributeIconAchieved: RWFileEntity?,
        val dataAttribute: CustomAttributeEntity,
        val progressGoalAchieved: Boolean,
        val progressGoal: Float?,
        val showCumulativeValue: Boolean,
        val cumulativeValue: Float?,
        val participantsListConfig: Boolean?,
        val apiData: List<CALeadersApiDataEntity>
    ) : WidgetDataEntity()

    /**
     * Summary result and goal are Ints here, unlike the circle variant below; a null
     * attributeItems list stays null.
     */
    data class CAConsecutiveMonthWidgetDataEntity(
        val user: UserEntity,
        val summaryResult: Int,
        val summaryGoal: Int,
        val summaryIcon: RWFileEntity?,
        val summaryIconAchieved: RWFileEntity?,
        val summaryAchieved: Boolean,
        val attributeItems: List<WidgetAttributeItemEntity>?
    ) : WidgetDataEntity()

    /**
     * Same shape as the monthly variant but with nullable Float summary values and an extra
     * showMonthsHistory flag, all copied unchanged.
     */
    data class CAConsecutiveMonthCircleWidgetDataEntity(
        val user: UserEntity,
        val summaryResult: Float?,
        val summaryGoal: Float?,
        val showMonthsHistory: Boolean,
        val summaryIcon: RWFileEntity?,
        val summaryIconAchieved: RWFileEntity?,
        val summaryAchieved: Boolean,
        val attributeItems: List<CircleWidgetAttributeItemEntity>?
    ) : WidgetDataEntity()

    /**
     * content is non-null and copied as is.
     */
    data class HTMLWidgetDataEntity(
        val content: String
    ) : WidgetDataEntity()

    /**
     * Same fields as the attribute ranking variant below; they differ only in which WidgetData
     * type toModel builds.
     */
    data class LeaderRankingWidgetDataEntity(
        val leaderboardData: List<LeaderboardDataEntity>,
        val widgetUser: UserEntity?
    ) : WidgetDataEntity()

    data class LeaderAttrRankingWidgetDataEntity(
        val leaderboardData: List<LeaderboardDataEntity>,
        val widgetUser: UserEntity?
    ) : WidgetDataEntity()

    /**
     * Fields match LeadersWidgetDataEntity; toModel sends it to
     * WidgetData.AttributeLeadersWidgetData instead.
     */
    data class AttributeLeadersWidgetDataEntity(
        val leaderboardData: List<LeaderboardDataEntity>,
        val leaderboardId: Long,
        val widgetUser: UserEntity?
    ) : WidgetDataEntity()

    /**
     * In toModel every nullable string except info is replaced by an empty string when null, info
     * stays nullable, and a null widgetLinksItem list stays null.
     */
    data class LinksWidgetDataEntity(
        val linksView: String?,
        val info: String?,
        val widgetLinksItem: List<WidgetLinksItemEntity>?,
        val render_url: String?,
        val web_view_render_url: String?,
        val updated_at: String?,
        val is_cached: Boolean,
        val description_markdown: String?,
        val description_html: String?

    ) : WidgetDataEntity()

    /**
     * recipients is required and each entry goes through RecipientEntity.toModel.
     */
    data class CUEmailWidgetDataEntity(
        val icon: String?,
        val recipients: List<RecipientEntity>
    ) : WidgetDataEntity()

    /**
     * All four values are copied to the model without conversion.
     */
    data class CUButtonWidgetDataEntity(
        val link: String?,
        val icon: String?,
        val buttonText: String?,
        val openLinkInNewTab: Boolean
    ) : WidgetDataEntity()

    data class CUPhoneWidgetDataEntity(
        val phone: String?,
        val icon: String?,
    ) : WidgetDataEntity()

    data class CUTextWidgetDataEntity(
        val icon: String?,
        val text: String?,
    ) : WidgetDataEntity()

    /**
     * A null bannerItems list stays null in the model.
     */
    data class BannerWidgetDataEntity(
        val bannerItems: List<BannerItemEntity>?
    ) : WidgetDataEntity()

    /**
     * Each configuration is converted to its model and then through toCustomAttribute; a null list
     * gives an empty attributes list.
     */
    data class UserInfoWidgetDataEntity(
        val attribute_configurations: List<AttributeDataEntity>?
    ) : WidgetDataEntity()

    /**
     * The only entry whose toModel derives values, splitting the list into top categories plus a
     * merged remainder.
     */
    data class CategoryBreakdownWidgetDataEntity(
        val attributes: List<CategoryWidgetAttributeEntity>?
    ) : WidgetDataEntity()

    data class CommunitiesWidgetDataEntity(
        val communities: List<CommunityEntity>?
    ) : WidgetDataEntity()

    data class FeedsWidgetDataEntity(
        val feed_items: List<FeedItemEntity>?
    ) : WidgetDataEntity()

    /**
     * A missing order_count reaches the model as 0.
     */
    data class OrderHistoryWidgetDataEntity(
        val order_count: Int?
    ) : WidgetDataEntity()

    /**
     * Carries no data and maps to WidgetData.UnknownWidgetData.
     */
    object UnknownWidgetDataEntity : WidgetDataEntity()

    /**
     * A null dashboard_items list becomes an empty dashboardItems list.
     */
    data class DashboardWidgetDataEntity(
        val dashboard_items: List<DashboardItemEntity>?
    ) : WidgetDataEntity()

    /**
     * Unlike LevelWidgetDataEntity, a null levels list here becomes an empty list.
     */
    data class NewLevelWidgetDataEntity(
        val levels: List<LevelItemEntity>?
    ) : WidgetDataEntity()

    /**
     * Not a subclass of WidgetDataEntity, so the when in toModel does not handle it; it is
     * converted only from within the email branch.
     */
    data class RecipientEntity(
        val id: Long,
        val title: String
    ) {
        // The third argument is always the literal false, so every converted recipient starts with
        // that flag unset whatever the entity holds.
        fun toModel() = WidgetData.Recipient(
            id,
            title,
            false
        )
    }

    /**
     * Each branch builds the model variant for its subclass; nested entities convert through their
     * own toModel, and nullable ones are guarded with ?. so a null child stays null.
     */
    fun toModel(): WidgetData = when (this) {
        is LevelWidgetDataEntity -> WidgetData.LevelWidgetData(
            levels = levels?.map { it.toModel() },
            currentLevel = currentLevel?.toModel(),
            nextLevel = nextLevel?.toModel(),
            topLevel = topLevel?.toModel(),
            currentLevelKey = currentLevelKey,
            nextLevelProgress = nextLevelProgress?.toModel(),
            topLevelProgress = topLevelProgress?.toModel(),
        )

        is BadgeWidgetDataEntity -> WidgetData.BadgeWidgetData(
            badges = badges?.map { it.toModel() },
            badgesCount = badgesCount,
            userBadgeCount = userBadgeCount,
            user = user.toModel()
        )

        is LeadersWidgetDataEntity -> WidgetData.LeadersWidgetData(
            leaderboardData = leaderboardData.map { it.toModel() },
            leaderboardId = leaderboardId,
            widgetUser = widgetUser?.toModel(),
        )

        is FileDownloadWidgetDataEntity -> WidgetData.FileDownloadWidgetData(
            items = items.map { it.toModel() },
        )

        is ProgramProgressWidgetDataEntity -> WidgetData.ProgramProgressWidgetData(
            clickable = clickable,
            taskPrograms = task_programs.map { it.toModel() }
        )

        is LeaderTaskProgressWidgetDataEntity -> WidgetData.AttrLeaderTaskProgressWidgetData(
            progressBarsData = progressBarsData.map { it.toModel() },
            totalCompleted = totalCompleted,
            totalTasks = totalTasks
        )

        is CAProgressWidgetDataEntity -> WidgetData.CAProgressWidgetData(
            user = user.toModel(),
            fullAttributeItems = fullAttributeItems.map { it.toModel() }
        )

        is CAProgressDemoWidgetDataEntity -> WidgetData.CAProgressDemoWidgetData(
            user = user.toModel(),
            dataAttributeIcon = dataAttributeIcon?.toModel(),
            dataAttributeIconAchieved = dataAttributeIconAchieved?.toModel(),
            progressGoalAchieved = progressGoalAchieved,
            progressGoal = progressGoal,
            dataAttributeValue = dataAttributeValue,
            targetDataAttributeValueFloat = targetDataAttributeValueFloat,
            progressDataAttributeValueFloat = progressDataAttributeValueFloat,
            targetDataAttributeValueInt = targetDataAttributeValueInt,
            progressDataAttributeValueInt = progressDataAttributeValueInt
        )

        is CALeadersWidgetDataEntity -> WidgetData.CALeadersWidgetData(
            user = user.toModel(),
            participants = participants?.map { it.toModel() },
            dataAttributeIcon = dataAttributeIcon?.toModel(),
            dataAttributeIconAchieved = dataAttributeIconAchieved?.toModel(),
            dataAttribute = dataAttribute.toModel(),
            progressGoalAchieved = progressGoalAchieved,
            progressGoal = progressGoal,
            showCumulativeValue = showCumulativeValue,
            cumulativeValue = cumulativeValue,
            participantsListConfig = participantsListConfig,
            apiData = apiData.map { it.toModel() }
        )

        is CAConsecutiveMonthWidgetDataEntity -> WidgetData.CAConsecutiveMonthWidgetData(
            user = user.toModel(),
            summaryResult = summaryResult,
            summaryGoal = summaryGoal,
            summaryIcon = summaryIcon?.toModel(),
            summaryIconAchieved = summaryIconAchieved?.toModel(),
            summaryAchieved = summaryAchieved,
            attributeItems = attributeItems?.map { it.toModel() }
        )

        is CAConsecutiveMonthCircleWidgetDataEntity -> WidgetData.CAConsecutiveMonthCircleWidgetData(
            user = user.toModel(),
            summaryResult = summaryResult,
            summaryGoal = summaryGoal,
            showMonthsHistory = showMonthsHistory,
            summaryIcon = summaryIcon?.toModel(),
            summaryIconAchieved = summaryIconAchieved?.toModel(),
            summaryAchieved = summaryAchieved,
            attributeItems = attributeItems?.map { it.toModel() }
        )

        is HTMLWidgetDataEntity -> WidgetData.HTMLWidgetData(
            content = content
        )

        is GalleryWidgetDataEntity -> WidgetData.GalleryWidgetData(
            gallery = gallery.toModel(),
            isTitleHidden = isTitleHidden
        )

        is VideoWidgetDataEntity -> WidgetData.VideoWidgetData(
            video = video
        )

        is LeaderRankingWidgetDataEntity -> WidgetData.LeaderRankingWidgetData(
            leaderboardData = leaderboardData.map { it.toModel() },
            widgetUser = widgetUser?.toModel()
        )

        is LeaderAttrRankingWidgetDataEntity -> WidgetData.LeaderAttrRankingWidgetData(
            leaderboardData = leaderboardData.map { it.toModel() },
            widgetUser = widgetUser?.toModel()
        )

        is AttributeLeadersWidgetDataEntity -> WidgetData.AttributeLeadersWidgetData(
            leaderboardData = leaderboardData.map { it.toModel() },
            leaderboardId = leaderboardId,
            widgetUser = widgetUser?.toModel()
        )

        is LinksWidgetDataEntity -> WidgetData.LinksWidgetData(
            linksView = linksView.orEmpty(),
            info = info,
            widgetLinksItem = widgetLinksItem?.map { it.toModel() },
            render_url = render_url.orEmpty(),
            web_view_render_url = web_view_render_url.orEmpty(),
            updated_at = updated_at.orEmpty(),
            is_cached = is_cached,
            description_markdown = description_markdown.orEmpty(),
            description_html = description_html.orEmpty()
        )

        is CUEmailWidgetDataEntity -> WidgetData.CUEmailWidgetData(
            icon,
            recipients = recipients.map { it.toModel() }
        )

        is CUButtonWidgetDataEntity -> WidgetData.CUButtonWidgetData(
            link = link,
            icon = icon,
            buttonText = buttonText,
            openLinkInNewTab = openLinkInNewTab
        )

        is CUPhoneWidgetDataEntity -> WidgetData.CUPhoneWidgetData(
            phone = phone,
            icon = icon
        )

        is CUTextWidgetDataEntity -> WidgetData.CUTextWidgetData(
            icon = icon,
            text = text
        )

        is BannerWidgetDataEntity -> WidgetData.BannerWidgetData(
            bannerItems = bannerItems?.map { it.toModel() }
        )

        is UserInfoWidgetDataEntity -> WidgetData.UserInfoWidgetData(
            attributes = attribute_configurations
                ?.map { it.toModel().toCustomAttribute() } ?: emptyList()
        )

        is CategoryBreakdownWidgetDataEntity -> {
            // Shadows the attributes property with the converted list; a null property gives an
            // empty list, which then yields empty attributes and fullAttributes.
            val attributes = attributes?.map { it.toModel() } ?: emptyList()
            // The first three categories are shown as is, the rest are merged into one entry.
            val topAttributes = attributes.take(3).toMutableList()
            // Sums the percentages of the first three categories only; the remainder entry below
            // is derived from this sum.
            var usedPercent = 0
            topAttributes.forEach {
                // Strips every percent sign before parsing, and anything that is not a whole
                // number counts as 0: "40%" adds 40, but "12.5%" or an empty string adds nothing.
                usedPercent += it.amountPercent.replace("%", "").toIntOrNull() ?: 0
            }

            // With three or fewer categories no merged entry is added, so topAttributes holds
            // exactly the converted list.
            if (attributes.size > 3) {
                // Every category from the fourth onward, in the original order.
                val otherAttributes = attributes.subList(3, attributes.size)
                // Taken as what is left of 100 rather than summed from the remaining entries: top
                // percentages "40%", "25%", "15%" give 80, so the merged entry shows "20%". If
                // nothing parsed, the sum is 0 and the merged entry shows "0%" instead of "100%".
                val otherPercent = if (usedPercent == 0) 0 else 100 - usedPercent
                // The merged entry joins the remaining category names with ", " and sums their
                // amounts, so six categories give four entries.
                topAttributes.add(
                    CategoryWidgetAttribute(
                        category = otherAttributes.joinToString(", ") { it.category },
                        amount = otherAttributes.sumOf { it.amount },
                        amountPercent = "$otherPercent%"
                    )
                )
            }

            // attributes receives the trimmed list with the merged entry, while fullAttributes
            // keeps every converted category unmerged.
            WidgetData.CategoryBreakdownWidgetData(
                attributes = topAttributes,
                fullAttributes = attributes
            )
        }

        is CommunitiesWidgetDataEntity -> WidgetData.CommunitiesWidgetData(
            communities = communities?.map { it.toModel() } ?: emptyList()
        )

        is FeedsWidgetDataEntity -> WidgetData.FeedsWidgetData(
            feeds = feed_items?.map { it.toModel() } ?: emptyList()
        )

        is OrderHistoryWidgetDataEntity -> WidgetData.OrderHistoryWidgetData(
            orderCount = order_count ?: 0
        )

        is UnknownWidgetDataEntity -> WidgetData.UnknownWidgetData

        is DashboardWidgetDataEntity -> WidgetData.DashboardWidgetData(
            dashboardItems = dashboard_items?.map { it.toModel() } ?: emptyList()
        )

        is TodoWidgetDataEntity -> WidgetData.TodoWidgetData(
            items = items?.map { it.toModel() } ?: emptyList()
        )

        is RewardsWidgetDataEntity -> WidgetData.RewardsWidgetData(
            items = reward_progresses?.map { it.toModel() } ?: emptyList()
        )

        is NewLevelWidgetDataEntity -> WidgetData.NewLevelWidgetData(
            levels = levels?.map { it.toModel() } ?: emptyList()
        )

    }
}
