/*
 * Models each widget kind as a subclass of a sealed class, so a when over Widget can be exhaustive
 * without else. Every subclass but Description repeats the five common fields and adds one data
 * property typed to its own WidgetData subclass, tying each kind to one content shape. Only the
 * subclasses marked @Parcelize are Parcelable; Widget itself and the rest cannot go into a Bundle
 * as Parcelable. All are data classes, so equals, hashCode and copy() cover the data too, and for
 * CUEmailWidget its send state as well.
 */
package com.evrinex.core.widget.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A widget of a widget location (dashboard, profile tab, community tab, ...). Each kind carries
 * its own typed [WidgetData].
 */
sealed class Widget {
    /**
     * Non-null in every subclass; only Description gives it a default, of 0.
     */
    abstract val id: Long
    /**
     * title, descriptionHtml and info have no default outside Description, so callers must pass
     * them, even as null; description defaults to null in every subclass.
     */
    abstract val title: String?
    abstract val description: String?
    abstract val descriptionHtml: String?
    abstract val info: String?

    /** The description of a widget location, shown as a plain text row. */
    data class Description(
        override val id: Long = 0,
        override val title: String? = null,
        override val description: String? = null,
        override val descriptionHtml: String? = null,
        override val info: String? = null
    ) : Widget()

    /**
     * Its data holds the level list, the current, next and top levels, and progress towards the
     * next and top level.
     */
    data class LevelWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.LevelWidgetData
    ) : Widget()

    /**
     * Its data holds a non-null User next to the badge list and both badge counts.
     */
    data class BadgeWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.BadgeWidgetData
    ) : Widget()

    /**
     * Its data is a non-null list of TorvoViaItem entries.
     */
    data class FileDownloadWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.FileDownloadWidgetData
    ) : Widget()

    /**
     * Its data holds program progress rows and one clickable flag for the whole widget.
     */
    data class ProgramProgressWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.ProgramProgressWidgetData
    ) : Widget()

    /**
     * Its data holds the user and a list of WidgetAttributeItem entries.
     */
    data class CAProgressWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CAProgressWidgetData
    ) : Widget()

    /**
     * Its data keeps one attribute's target and progress in both Int and nullable Float form.
     */
    data class CAProgressDemoWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CAProgressDemoWidgetData
    ) : Widget()

    /**
     * Its data pairs participants with per-user attribute values in apiData and one
     * CustomAttribute.
     */
    data class CALeadersWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CALeadersWidgetData
    ) : Widget()

    /**
     * Its summary result and goal are Ints; in the circle variant below they are nullable Floats.
     */
    data class CAConsecutiveMonthWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CAConsecutiveMonthWidgetData
    ) : Widget()

    /**
     * Same summary fields with nullable Float result and goal, a months-history flag and
     * CircleWidgetAttributeItem entries.
     */
    data class CAConsecutiveMonthCircleWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CAConsecutiveMonthCircleWidgetData
    ) : Widget()

    /**
     * Its data's content is a non-null String.
     */
    data class HTMLWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.HTMLWidgetData
    ) : Widget()

    /**
     * Its data wraps a Gallery and a nullable isTitleHidden, so null is a third state besides true
     * and false.
     */
    data class GalleryWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.GalleryWidgetData
    ) : Widget()

    /**
     * Its data's video string may be null.
     */
    data class VideoWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.VideoWidgetData
    ) : Widget()

    /**
     * Its data holds leaderboard rows and the widget user but, unlike AttributeLeadersWidget, no
     * leaderboard id.
     */
    data class LeaderAttrRankingWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.LeaderAttrRankingWidgetData
    ) : Widget()

    /**
     * Its data adds a non-null leaderboardId to the rows and widget user.
     */
    data class AttributeLeadersWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.AttributeLeadersWidgetData
    ) : Widget()

    /**
     * Its data holds progress bars plus overall counts that are passed in, not summed from the
     * bars.
     */
    data class AttrLeaderTaskProgressWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.AttrLeaderTaskProgressWidgetData
    ) : Widget()

    /**
     * Its data has its own info field, separate from this widget's info.
     */
    data class LinksWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.LinksWidgetData
    ) : Widget()

    /**
     * Its data's banner list is nullable, so check for null as well as empty.
     */
    data class BannerWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.BannerWidgetData
    ) : Widget()

    /**
     * The only subclass with state beyond its data; both extra fields have defaults, so
     * copy(emailSent = true) or copy(errorMessage = ...) yields a widget recording the outcome.
     */
    data class CUEmailWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CUEmailWidgetData,
        /** Set once the e-mail went out; errorMessage holds a failed send's message. */
        val emailSent: Boolean = false,
        val errorMessage: String? = null
    ) : Widget()

    /**
     * Its data holds the link, icon, button text and a non-null openLinkInNewTab flag.
     */
    data class CUButtonWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CUButtonWidgetData
    ) : Widget()

    /**
     * Its data holds a nullable phone string and icon.
     */
    data class CUPhoneWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CUPhoneWidgetData
    ) : Widget()

    /**
     * Its data holds a nullable icon and text.
     */
    data class CUTextWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CUTextWidgetData
    ) : Widget()

    /** Parcelable: the dashboard pages take it in their arguments. */
    @Parcelize
    data class DashboardWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.DashboardWidgetData
    ) : Widget(), Parcelable

    /**
     * Parcelable, so its data's CustomAttribute list must be writable to a Parcel too, or
     * Parcelize will not compile it.
     */
    @Parcelize
    data class UserInfoWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.UserInfoWidgetData
    ) : Widget(), Parcelable

    /**
     * Parcelable; its data's allIsZero getter is not written to the Parcel but recomputed on each
     * read.
     */
    @Parcelize
    data class CategoryBreakdownWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CategoryBreakdownWidgetData
    ) : Widget(), Parcelable

    /**
     * Parcelable, carrying a non-null Community list.
     */
    @Parcelize
    data class CommunitiesWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.CommunitiesWidgetData
    ) : Widget(), Parcelable

    /**
     * Not Parcelable, unlike its neighbours; FeedsWidgetData is not Parcelable either.
     */
    data class FeedsWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.FeedsWidgetData
    ) : Widget()

    /**
     * Parcelable; its data is only an order count.
     */
    @Parcelize
    data class OrderHistoryWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.OrderHistoryWidgetData
    ) : Widget(), Parcelable

    @Parcelize
    data class TodoWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.TodoWidgetData
    ) : Widget(), Parcelable

    /**
     * Parcelable, with a list of RewardItem entries.
     */
    @Parcelize
    data class RewardsWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.RewardsWidgetData
    ) : Widget(), Parcelable

    /**
     * Parcelable; its data lists LevelItem entries, a different type from LevelWidget's UserLevel
     * data.
     */
    @Parcelize
    data class NewLevelWidget(
        override val id: Long,
        override val title: String?,
        override val description: String? = null,
        override val descriptionHtml: String?,
        override val info: String?,
        val data: WidgetData.NewLevelWidgetData
    ) : Widget(), Parcelable
}
