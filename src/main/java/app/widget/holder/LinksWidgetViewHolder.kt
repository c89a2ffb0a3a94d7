/*
 * Shows a links widget: a title, a description in a web view, and the link entries as a list or a
 * two-column grid. Each bind builds a new LinksWidgetAdapter for the view type chosen from
 * data.linksView, and hands it onEvent and the cover loader. It then sets a layout manager with
 * one or two spans, keeps at most one divider decoration, and submits items built from the raw
 * links. buildLinkItems turns each raw link into zero, one or several typed items, according to
 * its link type string, and gives each item a fresh random UUID as its id.
 */
package app.widget.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.cover.CoverLoader
import app.dashboard.LinksViewType
import app.dashboard.LinksWidgetAdapter
import app.dashboard.state.ScreenEvent
import app.ui.binding.LinksWidgetBinding
import app.ui.feed.DescriptionViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.OpenIn
import com.evrinex.core.widget.model.Widget
import com.evrinex.core.widget.model.WidgetLinksItem
import com.evrinex.core.widget.model.WidgetLinksItemList
import java.util.UUID

class LinksWidgetViewHolder(
    itemView: View,
    private val coverLoader: CoverLoader,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
    private val onEvent: (ScreenEvent) -> Unit,
) : DescriptionViewHolder(itemView) {
    private val binding = LinksWidgetBinding.bind(itemView)

    fun bind(widget: Widget.LinksWidget) {
        showLinksWidget(widget)
    }

    private fun showLinksWidget(item: Widget.LinksWidget) {
        val data = item.data
        // A null or blank HTML description falls back to the plain description. An HTML value of "
        // " therefore shows item.description instead.
        val descriptionHtml = item.descriptionHtml?.let {
            if (it.isBlank()) null
            else it
        } ?: item.description
        binding.title.text = item.title
        loadDataToWebView(
            binding.descriptionWebView,
            binding.descriptionContainer,
            descriptionHtml,
            activity,
            fullscreenContainer,
        )
        val viewType = LinksViewType.fromValue(data.linksView)
        // A new adapter on every bind drops the old one along with its items, so nothing carries
        // over from a recycled bind.
        val adapter = LinksWidgetAdapter(viewType, coverLoader, activity, onEvent)

        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(
                itemView.context,
                if (viewType == LinksViewType.LIST_VIEW) 1 else 2,
            )
            this.adapter = adapter

            // Dividers apply only in list view, and only when the drawable resolves. A recycled
            // holder drops the divider of its previous bind first.
            if (itemDecorationCount > 0) removeItemDecorationAt(0)
            if (viewType == LinksViewType.LIST_VIEW) {
                val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
                ContextCompat.getDrawable(context, R.drawable.links_widget_divider)
                    ?.let {
                        itemDecoration.setDrawable(it)
                        binding.recyclerView.addItemDecoration(itemDecoration)
                    }
            }
        }

        // The ids are random and generated anew on every bind, so the same link gets a different
        // id each time the widget is shown.
        adapter.submitList(buildLinkItems(data.widgetLinksItem))
    }

    /**
     * A null list gives an empty result. A link type that matches none of the three constants adds
     * nothing. The output keeps the input order.
     */
    private fun buildLinkItems(links: List<WidgetLinksItem>?): List<WidgetLinksItemList> {
        val linksItems = mutableListOf<WidgetLinksItemList>()

        links?.forEach {
            when (it.linkType) {
                // Types are compared by exact string equality against the companion constants.
                LINK_TYPE_URL -> {
                    val item = WidgetLinksItemList.WidgetLinksItemURL(
                        UUID.randomUUID().toString(),
                        it.icon,
                        it.linkTitle,
                        it.linkUrl,
                        if (it.openIn == OPEN_IN_BROWSER) {
                            OpenIn.BROWSER
                        } else {
                            OpenIn.APP
                        },
                        it.requireAuthorization ?: false,
                        it.isExternalIcon ?: false,
                    )
                    linksItems.add(item)
                }

                LINK_TYPE_DIGITAL_LIBRARY -> {
                    // A digital-library link expands to one item per entry, each with its own
                    // UUID, so 3 entries give 3 items. A null entry list adds none.
                    it.evveVexItems?.forEach { torvoviaItem ->
                        linksItems.add(
                            WidgetLinksItemList.WidgetLinksItemDL(
                                UUID.randomUUID().toString(),
                                torvoviaItem,
                            ),
                        )
                    }
                }

                LINK_TYPE_LINK_ATTRIBUTE -> {
                    // Built like the URL item, except that dataAttribute takes the place of
                    // linkUrl.
                    val item = WidgetLinksItemList.WidgetLinksItemURLAttribute(
                        UUID.randomUUID().toString(),
                        it.icon,
                        it.linkTitle,
                        it.dataAttribute,
                        if (it.openIn == OPEN_IN_BROWSER) {
                            OpenIn.BROWSER
                        } else {
                            OpenIn.APP
                        },
                        it.requireAuthorization ?: false,
                        it.isExternalIcon ?: false,
                    )
                    linksItems.add(item)
                }
            }
        }

        return linksItems
    }

    /**
     * These are the raw strings that buildLinkItems matches against each link's linkType and
     * openIn fields.
     */
    companion object {
        private const val LINK_TYPE_URL = "widget.links.link_type.url"
        private const val LINK_TYPE_DIGITAL_LIBRARY = "widget.links.link_type.digital_library"
        private const val LINK_TYPE_LINK_ATTRIBUTE = "widget.links.link_type.link_attribute"
        private const val OPEN_IN_BROWSER = "widget.links.browser"
    }
}
