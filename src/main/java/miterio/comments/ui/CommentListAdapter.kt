/*
 * Shows a comment list in which each CommentUIModel is drawn by one of five holder kinds, chosen
 * from the model's flags. getItemViewType turns the flags into a ViewType ordinal,
 * onCreateViewHolder turns that ordinal back into a layout and holder, and bindCommentModel casts
 * the holder to the kind its model needs. The injected dependencies and onEvent are passed on to
 * the holders, so every row reports user actions as CommentAction. The loader row asks for more
 * comments through the same onEvent.
 */
package miterio.comments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.squareup.pollexor.Thumbor
import app.loadmore.LoadingViewHolder
import miteRio.comments.state.CommentAction
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import config.ColorScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentListAdapter(private val onEvent: (CommentAction) -> Unit) :
    ListAdapter<CommentUIModel, ViewHolder>(CommentDiffCallback()), KoinComponent {
    /**
     * Ordinals serve as the integer view types, and both directions use this enum, so they stay
     * consistent; a new entry needs its own branch in onCreateViewHolder, or the exhaustive when
     * stops compiling.
     */
    enum class ViewType {
        COMMENT,
        LOADER,
        FRESH_REPORT,
        OLD_REPORT,
        DELETED_COMMENT

    }


    /**
     * Injected lazily through KoinComponent and shared by every holder this adapter creates.
     */
    private val translationsManager: TranslationsManager by inject()
    private val thumbor: Thumbor by inject()
    private val themeProvider: ColorScheme by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Indexing entries is valid because getItemViewType only ever returns ordinals, which lie
        // in 0 to 4.
        return when (ViewType.entries[viewType]) {
            ViewType.COMMENT -> {
                CommentViewHolder(
                    layoutInflater.inflate(R.layout.item_post_comment, parent, false),
                    themeProvider,
                    thumbor,
                    translationsManager,
                    onEvent
                )
            }

            ViewType.LOADER -> {
                LoadingViewHolder(
                    layoutInflater.inflate(R.layout.item_circular_loader, parent, false),
                    themeProvider
                ) {
                    // This lambda, handed to the loader holder, turns its trigger into a
                    // LoadMoreComments action.
                    onEvent(CommentAction.LoadMoreComments)
                }
            }

            ViewType.FRESH_REPORT -> {
                ReportedCommentViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_comment_fresh_report,
                        parent,
                        false
                    ), translationsManager, themeProvider, onEvent
                )
            }

            ViewType.OLD_REPORT -> {
                FlaggedCommentViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_comment_old_report,
                        parent,
                        false
                    ),
                    translationsManager,
                    themeProvider, onEvent
                )
            }

            ViewType.DELETED_COMMENT -> {
                DeletedCommentViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_deleted_comment,
                        parent,
                        false
                    ),
                    translationsManager,
                    themeProvider, onEvent
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The first true flag wins, so an item with both isFlagged and isDeleted set gets
        // OLD_REPORT (ordinal 3), not DELETED_COMMENT.
        return when {
            item.isLoader -> ViewType.LOADER.ordinal
            item.isFreshReport -> ViewType.FRESH_REPORT.ordinal
            item.isFlagged -> ViewType.OLD_REPORT.ordinal
            item.isDeleted -> ViewType.DELETED_COMMENT.ordinal
            else -> ViewType.COMMENT.ordinal
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A full bind uses the current list item at this position.
        bindCommentModel(getItem(position), holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        (payloads.firstOrNull() as? CommentUIModel)?.let {
            bindCommentModel(model = it, holder)
        } ?: super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindCommentModel(model: CommentUIModel, holder: ViewHolder) {
        // Safe casts mean that when the holder is not the expected kind, the bind is skipped and
        // nothing is thrown.
        when {
            model.isFreshReport -> (holder as? ReportedCommentViewHolder)?.bind(model)
            model.isLoader -> (holder as? LoadingViewHolder)?.bind()
            model.isFlagged -> (holder as? FlaggedCommentViewHolder)?.bind(model)
            model.isDeleted -> (holder as? DeletedCommentViewHolder)?.bind(model)
            else -> (holder as? CommentViewHolder)?.bind(
                item = model
            )
        }
    }

}
