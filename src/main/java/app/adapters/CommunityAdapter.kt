/*
 * Shows a mixed list of communities in a RecyclerView, either as selectable rows with a checked
 * state or as rows for communities that already have access, each with its own layout and view
 * holder. The item's subtype picks a view type by enum ordinal, onCreateViewHolder maps that
 * ordinal back to a layout, and onBindViewHolder casts the holder to match. When a selectable row
 * keeps its community but its item changes, the diff callback emits a Boolean payload, so the
 * partial bind only restyles the selection background. Clicks on a selectable row and on a granted
 * row's remove icon both go to onItemClick.
 */
package app.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.sharing.state.CommunityAccessItem
import app.ui.binding.ItemCommunityWithAccessBinding
import app.ui.binding.SelectCommunityItemBinding
import app.util.DrawableUtils
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.utils.loadImage
import config.ColorScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommunityAdapter(
    private val onItemClick: (CommunityAccessItem) -> Unit,
) : ListAdapter<CommunityAccessItem, RecyclerView.ViewHolder>(CommunityDiffCallback()), KoinComponent {
    /**
     * Resolved through Koin on first access, so the color scheme is only looked up once a row is
     * styled.
     */
    private val colorScheme: ColorScheme by inject()

    /**
     * Read once, on the first checked row, and reused for every later selection update.
     */
    private val accentColor by lazy {
        colorScheme.accentColor()
    }
    /**
     * A 1dp stroke converted to pixels once and shared by the checked and unchecked styles.
     */
    private val strokeWidth by lazy {
        DrawableUtils.dpToPx(1)
    }

    class CommunityDiffCallback :
        DiffUtil.ItemCallback<CommunityAccessItem>() {

        override fun areItemsTheSame(oldItem: CommunityAccessItem, newItem: CommunityAccessItem): Boolean {
            // Same item only when both are of the same kind and share the community id
            return when {
                oldItem is CommunityAccessItem.SelectableCommunity && newItem is CommunityAccessItem.SelectableCommunity ->
                    oldItem.community.id == newItem.community.id

                oldItem is CommunityAccessItem.GrantedAccess && newItem is CommunityAccessItem.GrantedAccess ->
                    oldItem.community.id == newItem.community.id

                else -> false
            }
        }

        /**
         * Relies on the items' equals, so any changed field sends the pair on to getChangePayload.
         */
        override fun areContentsTheSame(oldItem: CommunityAccessItem, newItem: CommunityAccessItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Called only for pairs that areItemsTheSame accepted but areContentsTheSame rejected. For
         * two GrantedAccess items both safe casts yield null, so the equality holds and the
         * returned payload is null, which leads to a full rebind.
         */
        override fun getChangePayload(
            oldItem: CommunityAccessItem,
            newItem: CommunityAccessItem
        ): Any? {
            // For two SelectableCommunity items with an equal community, the payload is the new
            // isChecked Boolean.
            return if ((oldItem as? CommunityAccessItem.SelectableCommunity)?.community ==
                (newItem as? CommunityAccessItem.SelectableCommunity)?.community
            ) {
                (newItem as? CommunityAccessItem.SelectableCommunity)?.isChecked
            } else {
                // Reached when the two selectable items hold different communities; the default
                // payload leads to a full rebind.
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

    /**
     * The ordinal of each entry is the int view type, and onCreateViewHolder turns it back with
     * entries[viewType], so both directions stay in step as long as only this enum is used.
     */
    enum class CommunityViewType {
        SELECTABLE,
        GRANTED_ACCESS
    }

    override fun getItemViewType(position: Int): Int {
        // Used as an expression with no else branch, so this when must cover every subtype of
        // CommunityAccessItem; a new subtype also needs a branch here and a holder in
        // onCreateViewHolder.
        return when (getItem(position)) {
            is CommunityAccessItem.SelectableCommunity -> CommunityViewType.SELECTABLE.ordinal
            is CommunityAccessItem.GrantedAccess -> CommunityViewType.GRANTED_ACCESS.ordinal
        }
    }

    inner class GrantedAccessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemCommunityWithAccessBinding = ItemCommunityWithAccessBinding.bind(itemView)

        fun bind(item: CommunityAccessItem.GrantedAccess) {
            with(binding) {
                // The avatar is requested at the width and height set in the cover view's layout
                // params.
                loadImage(
                    item.community.avatar,
                    ivCover,
                    ivCover.layoutParams.width,
                    ivCover.layoutParams.height
                )
                tvCommunityName.text = item.community.title
                // A null community group gives a null title, which clears any text left over from
                // a recycled row.
                tvTeam.text = item.community.communityGroup?.title
                // Removal goes through the same onItemClick as selection, so the caller tells the
                // actions apart by the item's subtype.
                ivRemove.setOnSafeClick {
                    onItemClick(item)
                }
            }
        }
    }

    inner class SelectableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: SelectCommunityItemBinding = SelectCommunityItemBinding.bind(itemView)

        fun bind(item: CommunityAccessItem.SelectableCommunity) {
            with(binding) {
                loadImage(
                    item.community.avatar,
                    ivCover,
                    ivCover.layoutParams.width,
                    ivCover.layoutParams.height
                )
                communityNameText.text = item.community.title
                teamText.text = item.community.communityGroup?.title

                // The listener captures the item from the last full bind; payload updates only
                // call updateSelection, so the captured item keeps the isChecked value it had
                // then.
                root.setOnClickListener {
                    onItemClick(item)
                }
                checkIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                updateSelection(item.isChecked)
            }
        }

        /**
         * Both branches write to the background drawable of a recycled view, so each one sets its
         * own fill and stroke and overwrites whatever the other state left behind.
         */
        fun updateSelection(isChecked: Boolean) {
            if (isChecked) {
                DrawableUtils.setSolidWithStroke(binding.selectionBackground.background, accentColor, strokeWidth)
            } else {
                DrawableUtils.setStroke(binding.selectionBackground.background, Color.DKGRAY, strokeWidth)
                DrawableUtils.setSolidColor(binding.selectionBackground.background, Color.WHITE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType always comes from getItemViewType as an ordinal; an int outside the enum would
        // throw here.
        return when (CommunityViewType.entries[viewType]) {
            CommunityViewType.SELECTABLE -> SelectableViewHolder(
                inflater.inflate(
                    R.layout.item_select_community,
                    parent,
                    false
                )
            )

            CommunityViewType.GRANTED_ACCESS -> GrantedAccessViewHolder(
                inflater.inflate(
                    R.layout.item_community_with_access,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The safe casts mean a holder of the wrong type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is CommunityAccessItem.SelectableCommunity -> (holder as? SelectableViewHolder)?.bind(item)
            is CommunityAccessItem.GrantedAccess -> (holder as? GrantedAccessViewHolder)?.bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the default implementation forwards to the two-argument
        // onBindViewHolder, giving a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // A Boolean here is the isChecked value from getChangePayload; only the selection style
        // changes, while the image, texts and click listener stay as bound.
        val isChecked = payloads.first()
        if (isChecked is Boolean) {
            (holder as? SelectableViewHolder)?.updateSelection(isChecked)
            return
        }

        // Any other payload falls back to the full bind.
        super.onBindViewHolder(holder, position, payloads)
    }
}
