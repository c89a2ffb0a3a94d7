/*
 * Shows learning programs as cards, plus a trailing loader row that asks the caller for more data.
 * Each bind of the loader row calls onLoadMore. ProgramDiffCallback never treats a loader as
 * unchanged, so a list update that keeps the loader rebinds it and requests again. Program cards
 * go through ProgramViewHolder.bind. That method remembers the item for click handling and then
 * fills in the cover, the status section and the reward stack from the model's nullable fields.
 * Colours come from the injected ColorScheme, and labels come from TranslationsManager.
 */
package drabevex.list

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadThumbnail
import app.ui.binding.DrabeVexCardBinding
import app.ui.binding.LoadMoreBinding
import app.ui.compound.createSuccessCompoundDrawable
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.bundleTorveFen.ext.setTextOrHide
import config.ColorScheme
import com.squareup.pollexor.Thumbor
import app.format.PrettyTimeFormatter

class ProgramListAdapter(
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val prettyTime: PrettyTimeFormatter,
    private val thumbor: Thumbor,
    private val onItemClick: (ProgramUIModel) -> Unit,
    private val onLoadMore: () -> Unit,
) : ListAdapter<ProgramUIModel, RecyclerView.ViewHolder>(ProgramDiffCallback()) {

    /**
     * The view type comes from the model's isLoader flag and nothing else, so any entry marked as
     * a loader gets the spinner layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isLoader) VIEW_TYPE_LOADER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_LOADER) {
            val binding = LoadMoreBinding.inflate(inflater, parent, false)
            LoadMoreViewHolder(binding)
        } else {
            val binding = DrabeVexCardBinding.inflate(inflater, parent, false)
            ProgramViewHolder(binding)
        }
    }

    /**
     * Loader holders have no data to show; binding one is the trigger for loading the next page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreViewHolder) {
            holder.loadMore()
            return
        }

        if (holder is ProgramViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    /**
     * Without a payload, or for a loader holder, this falls back to super. That path ends in the
     * two-argument bind, so a loader still calls loadMore.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // The change payload is the updated model itself
        val updatedItem = payloads.firstOrNull() as? ProgramUIModel

        if (updatedItem != null && holder is ProgramViewHolder) {
            holder.bind(updatedItem)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Holds one card and the item last bound to it.
     */
    inner class ProgramViewHolder(
        private val binding: DrabeVexCardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once per holder on first use and reused for every later completed-state bind in
         * the same holder.
         */
        private val lazyBackground by lazy {
            itemView.context.createSuccessCompoundDrawable(
                bgColor = ColorStateList.valueOf(colorScheme.gradientStart),
                checkColor = ColorStateList.valueOf(colorScheme.gradientEnd),
            )
        }

        private val placeholderDrawable: Drawable?
            get() = lazyBackground

        /**
         * Null until the first bind, so a click before that does nothing.
         */
        private var selectedItem: ProgramUIModel? = null

        init {
            binding.tvCompleted.setTextColor(colorScheme.titleText)

            // The whole card and the action button report the same item through onItemClick.
            binding.root.setOnSafeClick {
                selectedItem?.let(onItemClick)
            }

            binding.btnAction.setOnSafeClick {
                selectedItem?.let(onItemClick)
            }
        }

        /**
         * Only IN_PROGRESS gets a filled primary background; the other states are outlined on
         * transparent. Each when covers all three statuses.
         */
        private fun bindStatusButton(status: DrabeVexStatus) {
            val bgColor = if (status == DrabeVexStatus.IN_PROGRESS) {
                colorScheme.primary
            } else {
                ContextCompat.getColor(itemView.context, android.R.color.transparent)
            }

            val textColor = when (status) {
                DrabeVexStatus.NOT_STARTED -> colorScheme.primary
                DrabeVexStatus.IN_PROGRESS -> colorScheme.inProgressText
                DrabeVexStatus.COMPLETED -> colorScheme.completedText
            }

            val strokeColor = when (status) {
                DrabeVexStatus.NOT_STARTED -> colorScheme.primary
                DrabeVexStatus.IN_PROGRESS -> colorScheme.primary
                DrabeVexStatus.COMPLETED -> colorScheme.neutral
            }

            val textRes = when (status) {
                DrabeVexStatus.NOT_STARTED -> R.string.button_explore_program
                DrabeVexStatus.IN_PROGRESS -> R.string.button_continue_learning
                DrabeVexStatus.COMPLETED -> R.string.button_review_completion
            }

            binding.btnAction.text = translationsManager.getTranslatedValue(textRes)
            binding.btnAction.strokeColor = ColorStateList.valueOf(strokeColor)
            binding.btnAction.backgroundTintList = ColorStateList.valueOf(bgColor)
            binding.btnAction.setTextColor(ColorStateList.valueOf(textColor))
            binding.btnAction.rippleColor = ColorStateList.valueOf(colorScheme.ripple)
        }

        /**
         * The visibilities are set before the null check, so a null status hides the button and
         * all three status sections. A non-null status shows exactly one section.
         */
        private fun bindStatus(item: ProgramUIModel) {
            val status = item.status
            binding.btnAction.isVisible = status != null

            binding.llProgress.isVisible = status == DrabeVexStatus.IN_PROGRESS
            binding.tvDescription.isVisible = status == DrabeVexStatus.NOT_STARTED
            binding.llCompleted.isVisible = status == DrabeVexStatus.COMPLETED
            if (status == null) return
            bindStatusButton(status)

            when (status) {
                DrabeVexStatus.NOT_STARTED -> {
                    val lessons = item.totalLessons
                    binding.tvDescription.setTextOrHide(
                        lessons?.let {
                            translationsManager.getTranslatedValue(
                                R.string.label_n_lessons, it
                            )
                        }
                    )
                }

                DrabeVexStatus.IN_PROGRESS -> {
                    with(binding.progressBar) {
                        setTrackColor(colorScheme.surfaceVariant)
                        setIndicatorColor(colorScheme.primary)
                        // Missing totals fall back to one and missing progress to zero. For
                        // example, totalLessons 10 with lessonsCompleted null gives a bar at 0 of
                        // 10 and the text "0/10".
                        val max = item.totalLessons ?: 1
                        val progress = item.lessonsCompleted ?: 0
                        // max is assigned before progress because ProgressBar clamps progress to
                        // the current max. The other order could cut the value to the previous
                        // card's max.
                        this.max = max
                        this.progress = progress
                        binding.tvProgress.text = "$progress/$max"
                    }
                }

                DrabeVexStatus.COMPLETED -> {
                    binding.ivCheck.setImageDrawable(placeholderDrawable)

                    binding.tvCompleted.text =
                        translationsManager.getTranslatedValue(R.string.label_completed)

                    // completedTime is placed in the device's default zone and turned into epoch
                    // milliseconds for the formatter. When it is null, the text is cleared.
                    binding.tvTimeStamp.text =
                        item.completedTime?.let { prettyTime.format(it.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()) }
                }
            }
        }


        /**
         * An empty reward list is handled the same as null: the reward block is hidden and the
         * stack views are left as they were.
         */
        private fun bindRewards(item: ProgramUIModel) {
            val rewards = item.rewards?.takeIf { it.isNotEmpty() }
            binding.clReward.isVisible = rewards != null
            val hasMoreThanOneReward = (rewards?.size ?: 0) > 1
            val allRewardReceived = rewards?.all { it.isReceived } == true

            if (rewards != null) {
                // The card shows the first reward not yet received, or the first reward once all
                // are received. For example, with received, pending, pending, the second reward is
                // shown, there is more than one, and not all are received.
                val layerReward = if (allRewardReceived) {
                    rewards.first()
                } else {
                    rewards.first { reward -> !reward.isReceived }
                }

                binding.rewardCard.setGiftCardInfo(layerReward)
                bindDividerStacks(allRewardReceived, hasMoreThanOneReward)
            }
        }

        /**
         * The two stacked cards behind the reward only show when there are at least two rewards.
         * Their accent colours mark the all-received case, and the plain variant colours mark the
         * rest.
         */
        private fun bindDividerStacks(
            allRewardReceived: Boolean,
            hasMoreThanOneReward: Boolean,
        ) {
            with(binding) {
                val visibility = if (hasMoreThanOneReward) View.VISIBLE else View.GONE
                vDividerStack2.isVisible = visibility == View.VISIBLE
                vDividerStack3.isVisible = visibility == View.VISIBLE
                cardStack3.isVisible = visibility == View.VISIBLE
                cardStack2.isVisible = visibility == View.VISIBLE

                if (hasMoreThanOneReward) {
                    if (allRewardReceived) {
                        vDividerStack3.setBackgroundColor(colorScheme.dividerAccent)
                        cardStack3.setCardBackgroundColor(colorScheme.surfaceAccent)

                        vDividerStack2.setBackgroundColor(colorScheme.surfaceAccent)
                        cardStack2.setCardBackgroundColor(colorScheme.cardAccent)
                    } else {
                        vDividerStack3.setBackgroundColor(colorScheme.divider)
                        cardStack3.setCardBackgroundColor(colorScheme.surfaceVariant)

                        vDividerStack2.setBackgroundColor(colorScheme.surfaceVariant)
                        cardStack2.setCardBackgroundColor(colorScheme.cardBackground)
                    }
                }
            }
        }

        /**
         * Bind order matters: selectedItem is set first, so clicks always refer to the item now on
         * screen.
         */
        fun bind(item: ProgramUIModel) {
            this.selectedItem = item
            val placeholder =
                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_learning_program_cover)

            if (item.coverImage != null) {
                // Clearing the old image first keeps a recycled holder from briefly showing the
                // previous program's cover while the thumbnail loads.
                binding.ivCover.setImageDrawable(null)
                binding.ivCover.loadThumbnail(
                    url = item.coverImage,
                    thumbor = thumbor,
                    defaultImage = placeholder,
                )
            } else {
                binding.ivCover.setImageDrawable(placeholder)
            }

            binding.tvProgramName.text = item.title
            bindStatus(item)
            bindRewards(item)
        }
    }

    /**
     * Tints its spinner with the primary colour once, at creation.
     */
    inner class LoadMoreViewHolder(
        binding: LoadMoreBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.progressBar.setIndeterminateTintList(
                ColorStateList.valueOf(colorScheme.primary)
            )
        }

        fun loadMore() {
            onLoadMore()
        }
    }

    /**
     * The loader is type 0 and every program card is type 1; onCreateViewHolder tests only for the
     * loader value.
     */
    private companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_LOADER = 0
    }
}
