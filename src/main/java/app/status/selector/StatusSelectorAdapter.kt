/*
 * Lists StatusItem entries as selectable chips whose text colour and rounded background follow
 * each item's isChecked flag, and passes clicks up through onStatusClicked. Each holder builds its
 * checked colour and both backgrounds on first use, then reuses them for every later bind; the
 * checked colour comes from the optional Parameters. A partial rebind whose first payload is a
 * StatusItem redraws the holder from that payload instead of the list item.
 */
package app.status.selector

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StatusItemBinding
import app.util.DrawableUtils
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.task.model.StatusItem
import task.status.ui.StatusItemDiffCallback

class StatusSelectorAdapter(
    private val parameters: Parameters?,
    private val onStatusClicked: (StatusItem) -> Unit,
) : ListAdapter<StatusItem, StatusSelectorAdapter.StatusViewHolder>(StatusItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_status_selector, parent, false)
        return StatusViewHolder(view)
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: StatusViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; an empty list or a payload that is not a StatusItem
        // leads to the default full bind via getItem(position).
        val payloadStatus = payloads.firstOrNull() as? StatusItem
        if (payloadStatus != null) {
            holder.bind(payloadStatus)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = StatusItemBinding.bind(view)

        /**
         * Renames the generated getter so it does not clash on the JVM with the hand-written
         * getCheckedTextColor() below; the two background properties are renamed for the same
         * reason.
         */
        @get:JvmName("getCheckedTextColorProp")
        private val checkedTextColor: Int by lazy {
            // When parameters is null the receiver here is null, and R.color.brand_secondary is
            // passed to parseColorParameter along with it.
            parameters?.colorSecondary.parseColorParameter(
                itemView.context,
                R.color.brand_secondary
            )
        }
        /**
         * Read at construction, while the checked colour and both backgrounds wait until first
         * use.
         */
        private val uncheckedTextColor = ContextCompat.getColor(view.context, R.color.secondary_text_color)
        @get:JvmName("getUncheckedBackgroundProp")
        private val uncheckedBackground: Drawable? by lazy {
            // mutate() gives this holder its own drawable state, so tinting it does not change
            // other drawables loaded from the same resource, including the checked background.
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.rounded_background_corner_16
            )?.mutate()?.apply {
                    DrawableUtils.applyColor(
                        this,
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.black_opacity_4
                        ),
                        0
                    )
                }
        }

        @get:JvmName("getCheckedBackgroundProp")
        private val checkedBackground: Drawable? by lazy {
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.rounded_background_corner_16
            )?.mutate()?.apply {
                    // The tint is the checked text colour at 16% alpha, so reading this background
                    // first also makes checkedTextColor resolve.
                    DrawableUtils.applyColor(this, DrawableUtils.withAlpha(getCheckedTextColor(), 0.16f), 0)
                }
        }

        private fun getCheckedTextColor(): Int {
            return checkedTextColor
        }

        private fun getUncheckedBackground(): Drawable? {
            return uncheckedBackground
        }

        private fun getCheckedBackground(): Drawable? {
            return checkedBackground
        }

        fun bind(status: StatusItem) {
            binding.statusItem.text = status.statusName
            updateSelection(status)
            // The listener is replaced on every bind, so a click reports whichever status was
            // bound last, whether it came from a payload or from the list.
            binding.root.setOnSafeClick {
                onStatusClicked(status)
            }
        }

        private fun updateSelection(item: StatusItem) {
            if (item.isChecked) {
                binding.statusItem.setTextColor(getCheckedTextColor())
                binding.root.background = getCheckedBackground()
            } else {
                binding.statusItem.setTextColor(uncheckedTextColor)
                binding.root.background = getUncheckedBackground()
            }

        }
    }
}
