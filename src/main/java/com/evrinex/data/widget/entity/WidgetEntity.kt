/*
 * Maps widget entity records onto the domain Widget model. A sealed base holds the fields every
 * widget shares, and each data-class subtype adds one typed data payload. toModel dispatches on
 * the concrete subtype and copies the shared fields. It then converts the payload through the
 * payload's own toModel and casts the result to the matching WidgetData subtype before building
 * the Widget. Conversion runs one way and needs no call order: nothing here turns a Widget back
 * into an entity.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.Widget
import com.evrinex.core.widget.model.WidgetData

/**
 * The shared fields are declared in the class body with initializers, not as constructor
 * parameters, so no subtype constructor can set them. For any instance made through a constructor,
 * id and the vals hold 0 or null; only title can be reassigned in code. Because the subtypes are
 * data classes, their equals, hashCode, toString and copy use only the data parameter. For
 * example, two LevelWidgetEntity instances with the same data but titles "A" and "B" compare
 * equal, and copy() returns an object whose title is back to null.
 */
sealed class WidgetEntity {
    /**
     * Starts at 0 and is copied unchanged into every Widget, so an entity whose id was never
     * filled in reaches the model with id 0.
     */
    val id: Long = 0
    /**
     * The only mutable shared field. toModel reads it at call time, so a value assigned after
     * construction is the one the model gets.
     */
    var title: String? = null
    /**
     * Passed to the model only by the first group of branches, LevelWidgetEntity through
     * CUTextWidgetEntity; the later branches leave it out.
     */
    val description: String? = null
    /**
     * Copied into descriptionHtml by every branch, including the ones that drop description.
     */
    val description_html: String? = null
    /**
     * Copied as is, null included; toModel neither checks nor defaults it.
     */
    val info: String? = null
    /**
     * No branch in toModel reads this field, so it plays no part in choosing which Widget is
     * built; the Kotlin subtype alone decides.
     */
    val type: String? = null

    /**
     * Builds the domain Widget that matches this entity's runtime subtype. The when is an
     * expression over a sealed class, so the compiler requires a branch for every subtype; adding
     * a subtype without a branch stops compilation instead of failing at run time. Each branch
     * reads the shared fields from the base and data from the smart-cast subtype, then calls
     * data.toModel() and narrows the result with as. If a payload's toModel returns a different
     * WidgetData subtype, the cast throws ClassCastException and no Widget is returned.
     */
    fun toModel(): Widget {
        return when (this) {
            is LevelWidgetEntity -> {
                // Pattern for the branches that follow: title, description, description_html and
                // info pass straight through with nulls kept, and the payload cast names the
                // WidgetData subtype paired with this Widget type.
                Widget.LevelWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.LevelWidgetData
                )
            }

            is BadgeWidgetEntity -> {
                Widget.BadgeWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.BadgeWidgetData
                )
            }

            is FileDownloadWidgetEntity -> {
                Widget.FileDownloadWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.FileDownloadWidgetData
                )
            }

            is ProgramProgressWidgetEntity -> {
                Widget.ProgramProgressWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.ProgramProgressWidgetData
                )
            }

            is CAProgressWidgetEntity -> {
                Widget.CAProgressWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CAProgressWidgetData
                )
            }

            is CAProgressDemoWidgetEntity -> {
                Widget.CAProgressDemoWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CAProgressDemoWidgetData
                )
            }

            is CALeadersWidgetEntity -> {
                Widget.CALeadersWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CALeadersWidgetData
                )
            }

            is CAConsecutiveMonthWidgetEntity -> {
                Widget.CAConsecutiveMonthWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CAConsecutiveMonthWidgetData
                )
            }

            is CAConsecutiveMonthCircleWidgetEntity -> {
                Widget.CAConsecutiveMonthCircleWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CAConsecutiveMonthCircleWidgetData
                )
            }

            is HTMLWidgetEntity -> {
                Widget.HTMLWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.HTMLWidgetData
                )
            }

            is GalleryWidgetEntity -> {
                Widget.GalleryWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.GalleryWidgetData
                )
            }

            is VideoWidgetEntity -> {
                Widget.VideoWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.VideoWidgetData
                )
            }

            is LeaderAttrRankingWidgetEntity -> {
                Widget.LeaderAttrRankingWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.LeaderAttrRankingWidgetData
                )
            }

            is LeaderAttributeLeadersWidgetEntity -> {
                // The entity name and the Widget name differ here:
                // LeaderAttributeLeadersWidgetEntity becomes Widget.AttributeLeadersWidget, and
                // its payload is cast to WidgetData.AttributeLeadersWidgetData.
                Widget.AttributeLeadersWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.AttributeLeadersWidgetData
                )
            }

            is AttributeTasksProgressWidgetEntity -> {
                // Another name change: AttributeTasksProgressWidgetEntity carries a
                // LeaderTaskProgressWidgetDataEntity, and its converted payload must be a
                // WidgetData.AttrLeaderTaskProgressWidgetData for the cast to pass.
                Widget.AttrLeaderTaskProgressWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.AttrLeaderTaskProgressWidgetData
                )
            }

            is LinksWidgetEntity -> {
                Widget.LinksWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.LinksWidgetData
                )
            }

            is BannerWidgetEntity -> {
                Widget.BannerWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.BannerWidgetData
                )
            }

            is CUEmailWidgetEntity -> {
                Widget.CUEmailWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CUEmailWidgetData
                )
            }

            is CUButtonWidgetEntity -> {
                Widget.CUButtonWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CUButtonWidgetData
                )
            }

            is CUPhoneWidgetEntity -> {
                Widget.CUPhoneWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CUPhoneWidgetData
                )
            }

            is CUTextWidgetEntity -> {
                Widget.CUTextWidget(
                    id = this.id,
                    title = title,
                    description = description,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CUTextWidgetData
                )
            }

            is DashboardWidgetEntity -> {
                // From here to the end of the when, the branches pass no description argument.
                // Text held in the entity's description field never reaches these models, and
                // descriptionHtml is their only description text.
                Widget.DashboardWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.DashboardWidgetData
                )
            }

            is UserInfoWidgetEntity -> {
                Widget.UserInfoWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.UserInfoWidgetData
                )
            }

            is CategoryBreakdownWidgetEntity -> {
                Widget.CategoryBreakdownWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CategoryBreakdownWidgetData
                )
            }

            is CommunitiesWidgetEntity -> {
                Widget.CommunitiesWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.CommunitiesWidgetData
                )
            }

            is FeedsWidgetEntity -> {
                Widget.FeedsWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.FeedsWidgetData
                )
            }

            is OrderHistoryWidgetEntity -> {
                Widget.OrderHistoryWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.OrderHistoryWidgetData
                )
            }

            is OrderHistoryChinaWidgetEntity -> {
                // Builds the same Widget.OrderHistoryWidget, with the same payload cast, as the
                // OrderHistoryWidgetEntity branch. Once converted, a China entity cannot be told
                // apart from the plain one by its Widget type or data type.
                Widget.OrderHistoryWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.OrderHistoryWidgetData
                )
            }

            is TodoWidgetEntity -> {
                Widget.TodoWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.TodoWidgetData
                )
            }

            is RewardsWidgetEntity -> {
                Widget.RewardsWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.RewardsWidgetData
                )
            }

            is NewLevelWidgetEntity -> {
                Widget.NewLevelWidget(
                    id = this.id,
                    title = title,
                    descriptionHtml = description_html,
                    info = info,
                    data = data.toModel() as WidgetData.NewLevelWidgetData
                )
            }

        }
    }

    /**
     * Each subtype below wraps exactly one payload. The payload's declared type decides which
     * data.toModel() toModel calls. The shared fields come from the base and are not part of the
     * constructor.
     */
    data class LevelWidgetEntity(
        val data: WidgetDataEntity.LevelWidgetDataEntity,
    ) : WidgetEntity()

    data class BadgeWidgetEntity(
        val data: WidgetDataEntity.BadgeWidgetDataEntity,
    ) : WidgetEntity()

    data class FileDownloadWidgetEntity(
        val data: WidgetDataEntity.FileDownloadWidgetDataEntity,
    ) : WidgetEntity()

    data class ProgramProgressWidgetEntity(
        val data: WidgetDataEntity.ProgramProgressWidgetDataEntity,
    ) : WidgetEntity()

    data class CAProgressWidgetEntity(
        val data: WidgetDataEntity.CAProgressWidgetDataEntity,
    ) : WidgetEntity()

    data class CAProgressDemoWidgetEntity(
        val data: WidgetDataEntity.CAProgressDemoWidgetDataEntity,
    ) : WidgetEntity()

    data class CALeadersWidgetEntity(
        val data: WidgetDataEntity.CALeadersWidgetDataEntity,
    ) : WidgetEntity()

    data class CAConsecutiveMonthWidgetEntity(
        val data: WidgetDataEntity.CAConsecutiveMonthWidgetDataEntity,
    ) : WidgetEntity()

    data class CAConsecutiveMonthCircleWidgetEntity(
        val data: WidgetDataEntity.CAConsecutiveMonthCircleWidgetDataEntity,
    ) : WidgetEntity()

    data class HTMLWidgetEntity(
        val data: WidgetDataEntity.HTMLWidgetDataEntity,
    ) : WidgetEntity()

    data class GalleryWidgetEntity(
        val data: WidgetDataEntity.GalleryWidgetDataEntity,
    ) : WidgetEntity()

    data class VideoWidgetEntity(
        val data: WidgetDataEntity.VideoWidgetDataEntity,
    ) : WidgetEntity()

    data class LeaderAttrRankingWidgetEntity(
        val data: WidgetDataEntity.LeaderAttrRankingWidgetDataEntity,
    ) : WidgetEntity()

    /**
     * Holds an AttributeLeadersWidgetDataEntity, a payload type whose name differs from this
     * entity's own.
     */
    data class LeaderAttributeLeadersWidgetEntity(
        val data: WidgetDataEntity.AttributeLeadersWidgetDataEntity,
    ) : WidgetEntity()

    /**
     * Its payload type is LeaderTaskProgressWidgetDataEntity rather than a type named after
     * AttributeTasks, so look for that name when changing how this entity converts.
     */
    data class AttributeTasksProgressWidgetEntity(
        val data: WidgetDataEntity.LeaderTaskProgressWidgetDataEntity,
    ) : WidgetEntity()

    data class LinksWidgetEntity(
        val data: WidgetDataEntity.LinksWidgetDataEntity,
    ) : WidgetEntity()

    data class BannerWidgetEntity(
        val data: WidgetDataEntity.BannerWidgetDataEntity,
    ) : WidgetEntity()

    data class CUEmailWidgetEntity(
        val data: WidgetDataEntity.CUEmailWidgetDataEntity,
    ) : WidgetEntity()

    data class CUButtonWidgetEntity(
        val data: WidgetDataEntity.CUButtonWidgetDataEntity,
    ) : WidgetEntity()

    data class CUPhoneWidgetEntity(
        val data: WidgetDataEntity.CUPhoneWidgetDataEntity,
    ) : WidgetEntity()

    data class CUTextWidgetEntity(
        val data: WidgetDataEntity.CUTextWidgetDataEntity,
    ) : WidgetEntity()

    data class DashboardWidgetEntity(
        val data: WidgetDataEntity.DashboardWidgetDataEntity,
    ) : WidgetEntity()

    data class UserInfoWidgetEntity(
        val data: WidgetDataEntity.UserInfoWidgetDataEntity,
    ) : WidgetEntity()

    data class CategoryBreakdownWidgetEntity(
        val data: WidgetDataEntity.CategoryBreakdownWidgetDataEntity,
    ) : WidgetEntity()

    data class CommunitiesWidgetEntity(
        val data: WidgetDataEntity.CommunitiesWidgetDataEntity,
    ) : WidgetEntity()

    data class FeedsWidgetEntity(
        val data: WidgetDataEntity.FeedsWidgetDataEntity,
    ) : WidgetEntity()

    /**
     * Shares its payload type with OrderHistoryChinaWidgetEntity. The two differ only in Kotlin
     * type, and toModel builds the same kind of model for both.
     */
    data class OrderHistoryWidgetEntity(
        val data: WidgetDataEntity.OrderHistoryWidgetDataEntity,
    ) : WidgetEntity()

    /**
     * Structurally identical to OrderHistoryWidgetEntity. Because the two are separate data
     * classes, an instance of one never equals an instance of the other, even when their data is
     * equal.
     */
    data class OrderHistoryChinaWidgetEntity(
        val data: WidgetDataEntity.OrderHistoryWidgetDataEntity,
    ) : WidgetEntity()

    data class TodoWidgetEntity(
        val data: WidgetDataEntity.TodoWidgetDataEntity,
    ) : WidgetEntity()

    data class RewardsWidgetEntity(
        val data: WidgetDataEntity.RewardsWidgetDataEntity,
    ) : WidgetEntity()

    /**
     * Last subtype; it belongs to the group whose models are built without description.
     */
    data class NewLevelWidgetEntity(
        val data: WidgetDataEntity.NewLevelWidgetDataEntity,
    ) : WidgetEntity()
}
