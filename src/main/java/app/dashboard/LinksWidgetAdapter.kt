/*
 * Renders link widget items as a list or a grid, picking one of nine row layouts per item, and
 * opens plain URL links itself. getItemViewType chooses an ItemViewType from the fixed layoutMode
 * and the item's subclass, and for downloadable items also from whether the item is a folder or,
 * in grid mode, a script file. onCreateViewHolder turns that ordinal back into a layout and
 * holder, and onBindViewHolder casts the item to what that holder binds. URL holders call back
 * into openLink, while downloadable-item holders receive baseUrl, the cover loader and onEvent
 * directly.
 */
package app.dashboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.mapping.FileType
import app.contacts.mapping.DLItemTypeMapper
import app.cover.CoverLoader
import app.dashboard.state.ScreenEvent
import app.util.BaseUrlResolver
import app.util.LinkingUtil
import app.util.openUrlInWebView
import app.widget.links.CompactLinkViewHolder
import app.widget.links.DlFileCardViewHolder
import app.widget.links.DlFileItemViewHolder
import app.widget.links.DlFolderCardViewHolder
import app.widget.links.DlFolderViewHolder
import app.widget.links.LinkItemViewHolder
import app.widget.links.SalesScriptViewHolder
import app.widget.links.UrlListViewHolder
import app.widget.links.UrlViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.OpenIn
import com.evrinex.core.widget.model.WidgetLinksItemList
import com.evrinex.data.user.manager.UserDataManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LinksWidgetAdapter(
    private val layoutMode: LinksViewType,
    private val coverLoader: CoverLoader,
    private val activity: FragmentActivity,
    private val onEvent: (ScreenEvent) -> Unit
) :
    ListAdapter<WidgetLinksItemList, RecyclerView.ViewHolder>(LinksItemDiffCallback()),
    KoinComponent {
    /**
     * Koin's inject is lazy, so these are resolved on first use, which here is the first openLink
     * call.
     */
    private val userDataManager: UserDataManager by inject()
    private val linkingUtil: LinkingUtil by inject()
    /**
     * Resolved once when the adapter is built and shared by every downloadable-item holder it
     * creates.
     */
    private val baseUrl = BaseUrlResolver().resolveBaseUrl(activity.applicationContext)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType comes from getItemViewType as an ItemViewType ordinal, so indexing entries
        // gives back the same constant.
        return when (ItemViewType.entries[viewType]) {
            ItemViewType.ITEM_TYPE_URL_LIST -> {
                val view = inflater.inflate(R.layout.item_link_widget_url_list, parent, false)
                UrlListViewHolder(view) { title, url, openIn, withAccessToken ->
                    openLink(title, url, openIn, withAccessToken)
                }
            }

            ItemViewType.ITEM_TYPE_URL_CUSTOM_ATTRIBUTE_LIST -> {
                val view =
                    inflater.inflate(R.layout.item_link_widget_url_attribute_list, parent, false)
                CompactLinkViewHolder(view) { title, url, openIn, withAccessToken ->
                    openLink(title, url, openIn, withAccessToken)
                }
            }

            ItemViewType.ITEM_TYPE_DL_FOLDER_LIST -> {
                val view = inflater.inflate(R.layout.item_link_widget_dl_folder_list, parent, false)
                // Unlike the URL holders, these get onEvent directly instead of an openLink
                // callback.
                DlFolderCardViewHolder(view, baseUrl, coverLoader, onEvent)
            }

            ItemViewType.ITEM_TYPE_DL_FILE_LIST -> {
                val view = inflater.inflate(R.layout.item_link_widget_dl_file_list, parent, false)
                DlFileItemViewHolder(view, baseUrl, coverLoader, onEvent)
            }

            ItemViewType.ITEM_TYPE_URL_GRID -> {
                val view = inflater.inflate(R.layout.item_link_widget_dl_url_grid, parent, false)
                UrlViewHolder(view) { title, url, openIn, withAccessToken ->
                    openLink(title, url, openIn, withAccessToken)
                }
            }

            ItemViewType.ITEM_TYPE_URL_CUSTOM_ATTRIBUTE_GRID -> {
                val view =
                    inflater.inflate(R.layout.item_link_widget_dl_url_attribute_grid, parent, false)
                LinkItemViewHolder(view) { title, url, openIn, withAccessToken ->
                    openLink(title, url, openIn, withAccessToken)
                }
            }

            ItemViewType.ITEM_TYPE_DL_FOLDER_GRID -> {
                val view = inflater.inflate(R.layout.item_link_widget_dl_folder_grid, parent, false)
                DlFolderViewHolder(
                    view,
                    baseUrl,
                    coverLoader,
                    onEvent
                )
            }

            ItemViewType.ITEM_TYPE_DL_FILE_GRID -> {
                val view = inflater.inflate(R.layout.item_link_widget_dl_file_grid, parent, false)
                DlFileCardViewHolder(view, baseUrl, coverLoader, onEvent)
            }

            ItemViewType.ITEM_TYPE_DL_SCRIPT_GRID -> {
                val view =
                    inflater.inflate(R.layout.item_link_widget_script_grid, parent, false)
                // Script cards take only the cover loader's colour scheme, not the loader itself.
                SalesScriptViewHolder(
                    view,
                    baseUrl,
                    coverLoader.colorScheme,
                    onEvent
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having chosen this holder from the same item's
        // class; a mismatch throws ClassCastException.
        val item = getItem(position)
        when (holder) {
            is UrlListViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemURL)
            is DlFolderCardViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemDL)
            is DlFileItemViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemDL)
            is UrlViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemURL)
            is DlFolderViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemDL)
            is DlFileCardViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemDL)
            is SalesScriptViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemDL)
            is CompactLinkViewHolder -> holder.bind(
                item as WidgetLinksItemList.WidgetLinksItemURLAttribute
            )

            is LinkItemViewHolder -> holder.bind(item as WidgetLinksItemList.WidgetLinksItemURLAttribute)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // layoutMode is fixed per adapter, so all rows use either list or grid layouts, and only
        // grid mode singles out scripts.
        return if (layoutMode == LinksViewType.GRID_VIEW) {
            when (item) {
                is WidgetLinksItemList.WidgetLinksItemURL -> ItemViewType.ITEM_TYPE_URL_GRID.ordinal
                is WidgetLinksItemList.WidgetLinksItemURLAttribute -> ItemViewType.ITEM_TYPE_URL_CUSTOM_ATTRIBUTE_GRID.ordinal
                is WidgetLinksItemList.WidgetLinksItemDL -> {
                    when {
                        // The folder check comes first, so a folder is never shown as a script
                        // card.
                        item.dlItem.isFolder -> ItemViewType.ITEM_TYPE_DL_FOLDER_GRID.ordinal
                        DLItemTypeMapper.toFileType(item.dlItem) == FileType.SCRIPT -> ItemViewType.ITEM_TYPE_DL_SCRIPT_GRID.ordinal
                        else -> ItemViewType.ITEM_TYPE_DL_FILE_GRID.ordinal
                    }
                }
            }
        } else {
            when (item) {
                is WidgetLinksItemList.WidgetLinksItemURL -> ItemViewType.ITEM_TYPE_URL_LIST.ordinal
                is WidgetLinksItemList.WidgetLinksItemURLAttribute -> ItemViewType.ITEM_TYPE_URL_CUSTOM_ATTRIBUTE_LIST.ordinal
                is WidgetLinksItemList.WidgetLinksItemDL -> {
                    // List mode has no script row, so scripts fall through to the plain file row.
                    if (item.dlItem.isFolder) ItemViewType.ITEM_TYPE_DL_FOLDER_LIST.ordinal
                    else ItemViewType.ITEM_TYPE_DL_FILE_LIST.ordinal
                }
            }
        }
    }

    /**
     * Reports the click to the screen, then lets linkingUtil try the URL as a deep link. Only if
     * that returns false is the URL rewritten and opened, either in the app's web view or in an
     * external browser, as openIn says.
     */
    private fun openLink(title: String?, url: String, openIn: OpenIn, withAccessToken: Boolean) {
        // This is sent before the deep-link check, so handled deep links are reported too.
        onEvent(
            ScreenEvent.LinkWidgetClick(
                title = title,
                url = url,
            )
        )
        if (!linkingUtil.handleDeepLink(url)) {
            val user = userDataManager.getCurrentUser()
            // The user is read on every click, so the token current at that moment is used.
            val accessToken = user?.accessToken
            // One leading slash is dropped, e.g. "/promo" becomes "promo".
            var resolvedUrl = if (url.startsWith("/")) url.drop(1) else url
            resolvedUrl = when (withAccessToken) {
                true -> {
                    // The token is added as a query parameter, joined with & when the URL already
                    // has a query: "page?x=1" becomes "page?x=1&access_token=T", and "page"
                    // becomes "page?access_token=T".
                    if (resolvedUrl.contains("?")) "$resolvedUrl&access_token=$accessToken"
                    else "$resolvedUrl?access_token=$accessToken"
                }

                else -> resolvedUrl
            }

            when (openIn) {
                OpenIn.APP -> resolvedUrl.openUrlInWebView(activity)

                OpenIn.BROWSER -> {
                    val intent = Intent(Intent.ACTION_VIEW, resolvedUrl.toUri())
                    // NEW_TASK starts the viewing activity in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // When no app can view the URI, startActivity throws
                    // ActivityNotFoundException; its message is shown as a short toast instead of
                    // crashing.
                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * The ordinals double as RecyclerView view type ints, so each constant needs a branch in both
     * getItemViewType and onCreateViewHolder.
     */
    private enum class ItemViewType {
        ITEM_TYPE_DL_FOLDER_LIST,
        ITEM_TYPE_DL_FILE_LIST,
        ITEM_TYPE_URL_LIST,
        ITEM_TYPE_URL_CUSTOM_ATTRIBUTE_LIST,
        ITEM_TYPE_DL_FOLDER_GRID,
        ITEM_TYPE_DL_FILE_GRID,
        ITEM_TYPE_DL_SCRIPT_GRID,
        ITEM_TYPE_URL_GRID,
        ITEM_TYPE_URL_CUSTOM_ATTRIBUTE_GRID
    }
}
