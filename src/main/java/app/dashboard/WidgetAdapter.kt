/*
 * Turns a list of Widget models into RecyclerView rows, choosing a layout and a view holder for
 * each widget subtype. getItemViewType maps each item's subtype to a WidgetType ordinal.
 * onCreateViewHolder reads that ordinal back through WidgetType.entries to inflate the layout and
 * build the holder, and bindWidget casts the item to the subtype that holder expects. Those three
 * mappings must pair the same subtype, enum constant and holder, or binding fails with a
 * ClassCastException. Holders draw on the activity, fullscreen container, optional profile and
 * event callback given to the constructor, and gallery holders call back through the adapter to
 * open an image pager.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.core.widget.view.vh.contact.CUEmailWidgetVH
import contact.ContactUsButtonViewHolder
import contact.ContactUsPhoneViewHolder
import contact.ContactUsTextViewHolder
import app.cover.CoverLoader
import app.ui.feed.BannerViewHolder
import app.ui.feed.DescriptionViewHolder
import app.widget.holder.AttributeLeadersWidgetViewHolder
import app.widget.holder.BadgeWidgetViewHolder
import app.widget.holder.CALeadersWidgetViewHolder
import app.widget.holder.CAProgressDemoViewHolder
import app.widget.holder.CAProgressViewHolder
import app.widget.holder.CategoryBreakdownWidgetHolder
import app.widget.holder.CommunitiesWidgetViewHolder
import app.widget.holder.ConsecutiveMonthCircleHolder
import app.widget.holder.ConsecutiveMonthHolder
import app.widget.holder.DashboardWidgetViewHolder
import app.widget.holder.DescriptionWidgetViewHolder
import app.widget.holder.FeedsHolder
import app.widget.holder.FileDownloadWidgetViewHolder
import app.widget.holder.GalleryViewHolder
import app.widget.holder.HtmlViewHolder
import app.widget.holder.LeaderAttrRankingWidgetViewHolder
import holder.LeaderboardTaskProgressViewHolder
import app.widget.holder.LevelWidgetViewHolder
import app.widget.holder.LinksWidgetViewHolder
import app.widget.holder.NewLevelHolder
import app.widget.holder.OrderHistoryWidgetViewHolder
import app.widget.holder.ProfileTodoWidgetHolder
import app.widget.holder.ProgramProgressWidgetViewHolder
import app.widget.holder.RewardsViewHolder
import app.widget.holder.UserInfoWidgetViewHolder
import app.widget.holder.VideoWidgetViewHolder
import app.mediapicker.DialogUtils
import com.evrinex.core.widget.model.GalleryFile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permission.PermissionRequester

/**
 * ListAdapter supplies list storage and diffing through WidgetDiffCallback, and submitted items
 * are read back with getItem. onEvent is handed to holders unchanged, so whatever they emit
 * reaches the owner directly. profile may be null and is passed through as is. Implementing
 * KoinComponent is what lets coverLoader be resolved with inject.
 */
class WidgetAdapter(
    private val activity: FragmentActivity,
    private val fullscreenContainer: ViewGroup,
    private val permissionManager: PermissionRequester,
    private val profile: Profile?,
    private val onEvent: (Any) -> Unit
) : ListAdapter<Widget, DescriptionViewHolder>(WidgetDiffCallback()), KoinComponent {

    // Gallery holder whose image pager is open; it follows the pager's page changes.
    private var currentGalleryHolder: GalleryViewHolder? = null

    /**
     * Koin resolves this lazily on first read, which happens only when a LINKS holder is created.
     * A missing CoverLoader definition would therefore surface at that point rather than when the
     * adapter is built.
     */
    private val coverLoader by inject<CoverLoader>()

    /**
     * Forwards the pager's current page to the gallery holder that last opened it. Until some
     * gallery has opened the pager the holder is null and this does nothing.
     */
    private fun onGalleryPageChanged(position: Int) {
        currentGalleryHolder?.setCurrentPage(position)
    }

    /**
     * Each GalleryViewHolder receives this listener and calls it with the tapped index, its files
     * and itself. The holder is stored before the pager opens so that page changes the pager
     * reports are routed back to it. Files whose url is null are left out of the pager's list. The
     * inner lambda's position is the pager's page, and it shadows the tapped index.
     */
    private val galleryListener: (Int, ArrayList<GalleryFile>, GalleryViewHolder) -> Unit = { position, images, holder ->
        currentGalleryHolder = holder
        DialogUtils.showImagePager(
            fragmentManager = activity.supportFragmentManager,
            startPosition = position,
            urls = ArrayList(images.mapNotNull { it.url }),
        ) { position ->
            onGalleryPageChanged(position)
        }
    }

    /**
     * Receives the ordinal produced by getItemViewType and builds a fresh holder for it. The when
     * is an expression over WidgetType, so adding an enum constant fails to compile until it gets
     * a branch here. Every layout is inflated with attachToRoot false because RecyclerView
     * attaches the item view itself. The parent is passed only so the layout's params are resolved
     * against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Indexes by ordinal. For example, viewType 11 gives entries[11] = GALLERY, which matches
        // the GALLERY.ordinal that getItemViewType returns for a GalleryWidget. Only values
        // produced by getItemViewType reach this point.
        val widgetType = WidgetType.entries[viewType]

        return when (widgetType) {
            WidgetType.LEVEL -> {
                val view = inflater.inflate(R.layout.item_widget_level, parent, false)
                LevelWidgetViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            WidgetType.BADGE -> {
                val view = inflater.inflate(R.layout.item_badge_layer, parent, false)
                BadgeWidgetViewHolder(
                    itemView = view,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity,
                    profile = profile
                )
            }

            WidgetType.FILE_DOWNLOAD -> {
                val view = inflater.inflate(R.layout.item_file_download_widget_layer, parent, false)
                FileDownloadWidgetViewHolder(
                    itemView = view,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity
                )
            }

            WidgetType.PROGRAM_PROGRESS -> {
                val view = inflater.inflate(R.layout.item_widget_program_progress, parent, false)
                ProgramProgressWidgetViewHolder(
                    itemView = view,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity,
                    onEvent = onEvent,
                    profile = profile
                )
            }

            WidgetType.LEADERBOARD_TASK_PROGRESS -> {
                val view = inflater.inflate(R.layout.item_widget_leaderboard_task_progress, parent, false)
                LeaderboardTaskProgressViewHolder(
                    itemView = view,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity
                )
            }

            WidgetType.CA_PROGRESS -> {
                val view = inflater.inflate(R.layout.item_widget_custom_attribute_progress, parent, false)
                CAProgressViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            WidgetType.CA_PROGRESS_DEMO -> {
                val view = inflater.inflate(R.layout.item_widget_custom_attribute_progress_demo, parent, false)
                CAProgressDemoViewHolder(
                    itemView = view,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity
                )
            }

            WidgetType.CA_CONSECUTIVE_MONTH -> {
                val view = inflater.inflate(R.layout.item_consecutive_month_widget, parent, false)
                ConsecutiveMonthHolder(
                    itemView = view,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity
                )
            }

            WidgetType.CA_CONSECUTIVE_MONTH_CIRCLE -> {
                val view = inflater.inflate(R.layout.item_consecutive_month_circle_widget, parent, false)
                ConsecutiveMonthCircleHolder(
                    itemView = view,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity
                )
            }

            WidgetType.CA_LEADERS -> {
                val view = inflater.inflate(R.layout.item_widget_custom_attribute_leaders, parent, false)
                CALeadersWidgetViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            WidgetType.HTML -> {
                val view = inflater.inflate(R.layout.item_widget_company_demo, parent, false)
                HtmlViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            WidgetType.GALLERY -> {
                val view = inflater.inflate(R.layout.item_widget_image_gallery, parent, false)
                // Built with positional arguments and galleryListener. This listener is how a tap
                // inside the holder reaches the adapter and opens the image pager.
                GalleryViewHolder(view, fullscreenContainer, activity, galleryListener)
            }

            WidgetType.VIDEO -> {
                val view = inflater.inflate(R.layout.item_widget_video, parent, false)
                // This is the only holder given the PermissionRequester from the constructor.
                VideoWidgetViewHolder(itemView = view, activity = activity, permissionManager = permissionManager, fullscreenContainer = fullscreenContainer)
            }

            WidgetType.ATTRIBUTE_LEADERBOARD_RANKING -> {
                val view = inflater.inflate(R.layout.item_widget_leaderboard_ranking, parent, false)
                LeaderAttrRankingWidgetViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            // CU_PHONE, CU_TEXT and CU_BUTTON inflate the same card layout but keep separate view
            // types. As a result, RecyclerView never recycles a phone card's holder for a text or
            // button widget, and each of those needs a different holder class.
            WidgetType.CU_PHONE -> {
                val view = inflater.inflate(R.layout.item_contact_us_card, parent, false)
                ContactUsPhoneViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            WidgetType.CU_TEXT -> {
                val view = inflater.inflate(R.layout.item_contact_us_card, parent, false)
                ContactUsTextViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            WidgetType.CU_EMAIL -> {
                val view = inflater.inflate(R.layout.item_contact_us_type_email_card, parent, false)
                // Unlike the other contact cards, this one has its own layout and takes only
                // onEvent, with no activity or fullscreen container.
                CUEmailWidgetVH(itemView = view, onEvent = onEvent)
            }

            WidgetType.CU_BUTTON -> {
                val view = inflater.inflate(R.layout.item_contact_us_card, parent, false)
                ContactUsButtonViewHolder(itemView = view, fullscreenContainer = fullscreenContainer, activity = activity)
            }

            WidgetType.DESCRIPTION -> {
                val view = inflater.inflate(R.layout.item_report_description, parent, false)
                // Needs nothing beyond its view: no activity, container, profile or callback.
                DescriptionWidgetViewHolder(itemView = view)
            }

            WidgetType.ATTRIBUTE_LEADERS -> {
                val view = inflater.inflate(R.layout.item_leaderboard_widget_layer, parent, false)
                AttributeLeadersWidgetViewHolder(itemView = view, activity = activity, fullscreenContainer = fullscreenContainer)
            }

            WidgetType.LINKS -> {
                val view = inflater.inflate(R.layout.item_links_widget, parent, false)
                // This is the only holder given coverLoader, and reading the property here is what
                // triggers the lazy Koin lookup.
                LinksWidgetViewHolder(
                    itemView = view,
                    coverLoader = coverLoader,
                    fullscreenContainer = fullscreenContainer,
                    activity = activity,
                    onEvent = onEvent
                )
            }

            WidgetType.BANNER -> {
                val view = inflater.inflate(R.layout.item_widget_banner, parent, false)
                BannerViewHolder(view, onEvent)
            }

            WidgetType.DASHBOARD -> {
                val view = inflater.inflate(R.layout.item_widget_dashboard, parent, false)
                // Arguments are positional and their order varies by holder. This one takes
                // onEvent before profile, while UserInfoWidgetViewHolder and the next few take
                // profile first. Because the two types differ, swapping them would not compile.
                DashboardWidgetViewHolder(view, onEvent, profile)
            }

            WidgetType.USER_INFO -> {
                val view = inflater.inflate(R.layout.item_widget_user_info, parent, false)
                UserInfoWidgetViewHolder(view, profile, onEvent)
            }

            WidgetType.CATEGORY_BREAKDOWN -> {
                val view = inflater.inflate(R.layout.item_widget_category_breakdown, parent, false)
                CategoryBreakdownWidgetHolder(view, profile, onEvent)
            }

            WidgetType.COMMUNITIES -> {
                val view = inflater.inflate(R.layout.item_widget_communities, parent, false)
                CommunitiesWidgetViewHolder(view, profile, onEvent)
            }

            WidgetType.FEEDS -> {
                val view = inflater.inflate(R.layout.item_widget_feeds, parent, false)
                // Receives the activity's supportFragmentManager rather than the activity itself.
                FeedsHolder(view, activity.supportFragmentManager, profile, onEvent)
            }

            WidgetType.ORDER_HISTORY -> {
                val view = inflater.inflate(R.layout.item_widget_order_history, parent, false)
                OrderHistoryWidgetViewHolder(view, profile, onEvent)
            }

            WidgetType.TO_DO -> {
                val view = inflater.inflate(R.layout.item_widget_todo, parent, false)
                ProfileTodoWidgetHolder(view, profile, onEvent)
            }

            WidgetType.REWARDS -> {
                val view = inflater.inflate(R.layout.item_widget_rewards, parent, false)
                RewardsViewHolder(view, fullscreenContainer, activity, onEvent, profile)
            }

            WidgetType.NEW_LEVEL -> {
                val view = inflater.inflate(R.layout.item_widget_new_level, parent, false)
                NewLevelHolder(view, onEvent, profile)
            }
        }
    }

    /**
     * Full bind: reads the current item from the submitted list and dispatches on the holder's
     * type.
     */
    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        val widget = getItem(position)
        bindWidget(holder, widget)
    }

    /**
     * Partial-bind path used when RecyclerView delivers payloads. Only the first payload is
     * inspected. If it is a Widget, it is bound directly in place of getItem(position). An empty
     * list yields null and falls through to super, as does any non-Widget payload. The default
     * super implementation then calls the two-argument onBindViewHolder for a full bind.
     */
    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int, payloads: MutableList<Any>) {
        val payload = payloads.firstOrNull()
        if (payload is Widget) {
            bindWidget(holder, payload)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Dispatches on the holder's runtime class and casts the widget to the subtype paired with it
     * in getItemViewType. For example, a GalleryViewHolder is created only for GALLERY, which is
     * returned only for a GalleryWidget. A payload Widget of another subtype arriving for that
     * holder would throw ClassCastException. This when is a statement, so a holder class with no
     * branch here compiles but receives no bind call.
     */
    private fun bindWidget(holder: DescriptionViewHolder, widget: Widget) {
        when (holder) {
            is LevelWidgetViewHolder -> {
                holder.bind(widget as Widget.LevelWidget)
            }

            is BadgeWidgetViewHolder -> {
                holder.bind(widget as Widget.BadgeWidget)
            }

            is FileDownloadWidgetViewHolder -> {
                holder.bindFileDownload(widget as Widget.FileDownloadWidget)
            }

            is ProgramProgressWidgetViewHolder -> {
                holder.bindProgramProgress(widget as Widget.ProgramProgressWidget)
            }

            is LeaderboardTaskProgressViewHolder -> {
                holder.bindLeaderTaskProgress(widget as Widget.AttrLeaderTaskProgressWidget)
            }

            is CAProgressViewHolder -> {
                holder.bindCAProgress(widget as Widget.CAProgressWidget)
            }

            is CAProgressDemoViewHolder -> {
                holder.bindCAProgressDemo(widget as Widget.CAProgressDemoWidget)
            }

            is ConsecutiveMonthHolder -> {
                holder.bindWidget(widget as Widget.CAConsecutiveMonthWidget)
            }

            is ConsecutiveMonthCircleHolder -> {
                holder.bindWidget(widget as Widget.CAConsecutiveMonthCircleWidget)
            }

            is CALeadersWidgetViewHolder -> {
                holder.bindCALeaders(widget as Widget.CALeadersWidget)
            }

            is HtmlViewHolder -> {
                holder.bindHtml(widget as Widget.HTMLWidget)
            }

            is GalleryViewHolder -> {
                holder.bindGallery(widget as Widget.GalleryWidget)
            }

            is VideoWidgetViewHolder -> {
                holder.bindWidget(widget as Widget.VideoWidget)
            }

            is LeaderAttrRankingWidgetViewHolder -> {
                holder.bindWidget(widget as Widget.LeaderAttrRankingWidget)
            }

            is ContactUsPhoneViewHolder -> {
                holder.bindWidget(widget as Widget.CUPhoneWidget)
            }

            is ContactUsTextViewHolder -> {
                holder.bindWidget(widget as Widget.CUTextWidget)
            }

            is ContactUsButtonViewHolder -> {
                holder.bindWidget(widget as Widget.CUButtonWidget)
            }

            is CUEmailWidgetVH -> {
                holder.bindWidget(widget as Widget.CUEmailWidget)
            }

            is DescriptionWidgetViewHolder -> {
                holder.bind(widget as Widget.Description)
            }

            is AttributeLeadersWidgetViewHolder -> {
                holder.bindWidget(widget as Widget.AttributeLeadersWidget)
            }

            is LinksWidgetViewHolder -> {
                holder.bind(widget as Widget.LinksWidget)
            }

            is BannerViewHolder -> {
                holder.bindWidget(widget as Widget.BannerWidget)
            }

            is UserInfoWidgetViewHolder -> {
                holder.bindWidget(widget as Widget.UserInfoWidget)
            }

            is CategoryBreakdownWidgetHolder -> {
                holder.bindWidget(widget as Widget.CategoryBreakdownWidget)
            }

            is DashboardWidgetViewHolder -> {
                holder.bind(widget as Widget.DashboardWidget)
            }

            is CommunitiesWidgetViewHolder -> {
                holder.bindWidget(widget as Widget.CommunitiesWidget)
            }

            is FeedsHolder -> {
                holder.bindWidget(widget as Widget.FeedsWidget)
            }

            is OrderHistoryWidgetViewHolder -> {
                holder.bindOrderHistory(widget as Widget.OrderHistoryWidget)
            }

            is ProfileTodoWidgetHolder -> {
                holder.bindWidget(widget as Widget.TodoWidget)
            }

            is RewardsViewHolder -> {
                holder.bindRewards(widget as Widget.RewardsWidget)
            }

            is NewLevelHolder -> {
                holder.bindWidget(widget as Widget.NewLevelWidget)
            }
        }
    }

    /**
     * Maps each item's subtype to the ordinal of its WidgetType; for example, a GalleryWidget
     * returns GALLERY.ordinal = 11. Used as an expression without an else, this when must cover
     * every Widget subtype, so a new subtype will not compile until it is mapped here. The listing
     * order differs from the enum's, which is harmless because each branch names its constant.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Widget.LevelWidget -> WidgetType.LEVEL.ordinal
            is Widget.BadgeWidget -> WidgetType.BADGE.ordinal
            is Widget.FileDownloadWidget -> WidgetType.FILE_DOWNLOAD.ordinal
            is Widget.ProgramProgressWidget -> WidgetType.PROGRAM_PROGRESS.ordinal
            is Widget.AttrLeaderTaskProgressWidget -> WidgetType.LEADERBOARD_TASK_PROGRESS.ordinal
            is Widget.CAProgressWidget -> WidgetType.CA_PROGRESS.ordinal
            is Widget.CAProgressDemoWidget -> WidgetType.CA_PROGRESS_DEMO.ordinal
            is Widget.CAConsecutiveMonthWidget -> WidgetType.CA_CONSECUTIVE_MONTH.ordinal
            is Widget.CAConsecutiveMonthCircleWidget -> WidgetType.CA_CONSECUTIVE_MONTH_CIRCLE.ordinal
            is Widget.CALeadersWidget -> WidgetType.CA_LEADERS.ordinal
            is Widget.HTMLWidget -> WidgetType.HTML.ordinal
            is Widget.GalleryWidget -> WidgetType.GALLERY.ordinal
            is Widget.VideoWidget -> WidgetType.VIDEO.ordinal
            is Widget.LeaderAttrRankingWidget -> WidgetType.ATTRIBUTE_LEADERBOARD_RANKING.ordinal
            is Widget.CUPhoneWidget -> WidgetType.CU_PHONE.ordinal
            is Widget.CUTextWidget -> WidgetType.CU_TEXT.ordinal
            is Widget.CUButtonWidget -> WidgetType.CU_BUTTON.ordinal
            is Widget.CUEmailWidget -> WidgetType.CU_EMAIL.ordinal
            is Widget.Description -> WidgetType.DESCRIPTION.ordinal
            is Widget.AttributeLeadersWidget -> WidgetType.ATTRIBUTE_LEADERS.ordinal
            is Widget.BannerWidget -> WidgetType.BANNER.ordinal
            is Widget.LinksWidget -> WidgetType.LINKS.ordinal
            is Widget.DashboardWidget -> WidgetType.DASHBOARD.ordinal
            is Widget.UserInfoWidget -> WidgetType.USER_INFO.ordinal
            is Widget.CategoryBreakdownWidget -> WidgetType.CATEGORY_BREAKDOWN.ordinal
            is Widget.CommunitiesWidget -> WidgetType.COMMUNITIES.ordinal
            is Widget.FeedsWidget -> WidgetType.FEEDS.ordinal
            is Widget.OrderHistoryWidget -> WidgetType.ORDER_HISTORY.ordinal
            is Widget.TodoWidget -> WidgetType.TO_DO.ordinal
            is Widget.RewardsWidget -> WidgetType.REWARDS.ordinal
            is Widget.NewLevelWidget -> WidgetType.NEW_LEVEL.ordinal
        }
    }

    /**
     * Ordinals serve as RecyclerView view types and are turned back into constants by
     * onCreateViewHolder, so both sides read the same order within a build. Reordering or
     * inserting constants changes the numbers but keeps the two sides consistent. Every constant
     * needs a branch in onCreateViewHolder. A constant with no Widget subtype mapped to it in
     * getItemViewType is never produced.
     */
    private enum class WidgetType {
        LEVEL,
        BADGE,
        FILE_DOWNLOAD,
        PROGRAM_PROGRESS,
        LEADERBOARD_TASK_PROGRESS,
        CA_PROGRESS,
        CA_PROGRESS_DEMO,
        CA_CONSECUTIVE_MONTH,
        CA_CONSECUTIVE_MONTH_CIRCLE,
        CA_LEADERS,
        HTML,
        GALLERY,
        VIDEO,
        ATTRIBUTE_LEADERBOARD_RANKING,
        CU_PHONE,
        CU_TEXT,
        CU_BUTTON,
        CU_EMAIL,
        DESCRIPTION,
        ATTRIBUTE_LEADERS,
        LINKS,
        BANNER,
        DASHBOARD,
        USER_INFO,
        CATEGORY_BREAKDOWN,
        COMMUNITIES,
        FEEDS,
        ORDER_HISTORY,
        TO_DO,
        REWARDS,
        NEW_LEVEL
    }
}
