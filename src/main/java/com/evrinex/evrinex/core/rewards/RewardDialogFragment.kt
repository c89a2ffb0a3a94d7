/*
 * Shows a full-screen dialog with the details of one reward, loaded through a view model from the
 * uuid passed in the arguments. onCreateView inflates the binding, starts observing the view model
 * result and hands it the arguments. Each Loaded result goes to bindReward, which fills the image,
 * blurred cover, title, related levels, progress, description, due-date countdown, conditions and
 * company views, then attaches an app bar offset listener. That listener and updateCollapseState
 * share scrollState to swap the cover overlay for a top title as the bar collapses. onStart
 * stretches the window to full screen on a white background.
 */
package com.evrinex.evrinex.core.rewards

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.setTextOrHide
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.utils.loadResizedImageWithCallback as loadImageWithListener
import app.ui.binding.RewardDetailsBinding
import app.date.formatMonthDay
import app.ui.listeners.ImageLoadListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.levels.RelatedLevelsAdapter
import app.levels.RewardDetailsViewModel
import app.state.UiState
import config.ColorScheme
import app.ext.animateGroupChange
import app.ext.setTint
import app.util.BlurHelper
import app.util.DaysLeftStyler
import app.util.dpToPx
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.showFragmentToast
import kotlin.math.abs

class RewardDialogFragment : DialogFragment() {

    companion object {
        /**
         * The uuid is stored under "uuid_extra" even when null, and onCreateView passes this whole
         * bundle unchanged to viewModel.loadFromArguments.
         */
        fun newInstance(uuid: String?): RewardDialogFragment = RewardDialogFragment().apply {
            arguments = bundleOf("uuid_extra" to uuid)
        }
    }

    /**
     * Assigned in onCreateView, so every helper that touches views may only run after that call.
     */
    private lateinit var binding: RewardDetailsBinding
    private val viewModel: RewardDetailsViewModel by viewModel()
    private val configurationsManager: ConfigurationsManager by inject()
    private val translationsManager: TranslationsManager by inject()
    private val daysLeftStyler: DaysLeftStyler by inject()
    private val colorScheme: ColorScheme by inject()
    private val blurHelper: BlurHelper by inject()

    private val relatedLevelsAdapter: RelatedLevelsAdapter by lazy {
        RelatedLevelsAdapter()
    }
    /**
     * Read once on first use; a null configuration or a null parameter passes null to
     * parseColorParameter together with R.color.secondary100.
     */
    private val configuration: Configuration? by lazy {
        configurationsManager.getConfiguration()
    }
    /**
     * Uses requireContext, so the first read must happen while the fragment is attached;
     * bindReward is its first reader.
     */
    private val colorSecondaryP100: Int by lazy {
        configuration?.config?.parameters
            ?.colorSecondaryP100.parseColorParameter(requireContext(), R.color.secondary100)
    }

    // first: 2 when fully expanded, 0 while scrolling, 1 when mostly collapsed;
    // second: 1 if the last offset change switched the state
    private var scrollState: Pair<Int, Int>? = null

    /**
     * Animates over 250 ms from the current alpha; the cover is capped at 0.8, so alpha 1f gives
     * the cover 0.8 and the reward image and close overlay 1.
     */
    private fun setOverlayAlpha(alpha: Float) = binding.apply {

        ivCover.animate().setDuration(250L)
            .alpha(if (alpha > 0.8) 0.8f else alpha)
        ivReward.animate().setDuration(250L).alpha(alpha)
        ivCloseOverlay.animate().setDuration(250L).alpha(alpha)

    }

    /**
     * Keeps the container and its four children in step; the onInvalidDueDate callback also uses
     * it to hide them all.
     */
    private fun setDueDateVisible(visible: Boolean) {
        binding.apply {
            dueDateContainer.isVisible = visible
            ivTimer.isVisible = visible
            tvDueDate.isVisible = visible
            tvDaysLeft.isVisible = visible
            tvDate.isVisible = visible
        }
    }

    /**
     * The Loaded payload is cast to RewardItem; states other than Loaded and Error are ignored.
     */
    private fun handleRewardState(state: UiState<*>) {
        when (state) {
            is UiState.Loaded -> bindReward(state.data as RewardItem)
            is UiState.Error -> showFragmentToast(state.message)
            else -> {}
        }
    }

    private fun onExpandClick() {
        // A limit of exactly 4 lines marks the collapsed state that bindReward sets for long text;
        // expanding lifts the limit and turns the arrow to 270 degrees, collapsing restores 4
        // lines and 90 degrees.
        if (binding.tvDescription.maxLines == 4) {
            binding.tvShowMore.text =
                translationsManager.getTranslatedValue(R.string.button_show_less)
            binding.ivArrowImage.animate().rotation(270f)
            binding.tvDescription.maxLines = Int.MAX_VALUE
        } else {
            binding.tvShowMore.text =
                translationsManager.getTranslatedValue(R.string.button_show_more)
            binding.ivArrowImage.animate().rotation(90f)
            binding.tvDescription.maxLines = 4
        }
    }

    private fun observeRewardState() {
        viewModel.result.observeFragment(this) { handleRewardState(it) }
    }

    private fun bindReward(reward: RewardItem) {

        loadImage(
            reward.icon, binding.ivReward, binding.ivReward.layoutParams.width,
            binding.ivReward.layoutParams.height
        )

        // The cover is requested 400 dp larger than the reward image in each dimension, and it is
        // blurred only after that load succeeds.
        loadImageWithListener(
            reward.icon, binding.ivCover,
            binding.ivReward.layoutParams.width + dpToPx(400),
            binding.ivReward.layoutParams.height + dpToPx(400),
            object : ImageLoadListener {
                override fun onSuccess() {
                    blurHelper.blur(binding.ivCover, 25f, 80f, 80f)
                }
            })

        binding.tvTitle.text = reward.title
        binding.tvTitleTop.text = reward.title

        // Only the label depends on the level list; the adapter below still receives an empty
        // list.
        binding.tvRelated.isVisible = reward.levels.isNotEmpty()
        binding.tvRelated.setTranslated(R.string.label_related_to, -1)

        relatedLevelsAdapter.apply {
            setOnItemClickListener { }
            binding.rvRewards.adapter = this
            submitList(reward.levels.map { it.toLevelItem() })
        }

        val progress = reward.progress

        binding.lpiProgress.setIndicatorColor(colorScheme.primaryColor)
        binding.lpiProgress.trackColor = colorSecondaryP100

        // A null progress hides the bar and text; a value outside 0..100, such as 150, leaves them
        // as they were.
        if (progress == null) {
            binding.lpiProgress.progress = 0
            binding.tvProgress.isVisible = false
            binding.lpiProgress.isVisible = false
        } else if (progress in 0..100) {
            binding.lpiProgress.progress = progress
            binding.lpiProgress.isVisible = true
            binding.tvProgress.isVisible = true
            binding.tvProgress.text = "$progress%"
        }

        // A received reward hides the progress views even if the branch above showed them, and
        // shows the complete icon tinted with the success color.
        if (reward.received) {
            binding.lpiProgress.isGone = true
            binding.tvProgress.isGone = true
            binding.ivComplete.setTint(colorScheme.successColor)
            binding.ivComplete.isVisible = true
        }

        val description: String? = reward.description

        // The tag caches the last description, with null stored as "", so binding the same text
        // again skips the reset below and keeps the reader's expanded or collapsed state.
        if (binding.tvDescription.tag != (description ?: "")) {
            binding.tvDescription.tag = description ?: ""

            binding.tvDescription.setTextOrHide(description)

            if (binding.tvDescription.isVisible) {
                // Posted so lineCount is measured after layout: 6 lines clamps to 4 and shows the
                // toggle, while 3 lines hides the toggle.
                binding.tvDescription.post {
                    binding.ivArrowImage.animate().rotation(90f)
                    binding.tvShowMore.text =
                        translationsManager.getTranslatedValue(R.string.button_show_more)
                    binding.llShowMore.isVisible = if (binding.tvDescription.lineCount > 4) {
                        binding.tvDescription.maxLines = 4
                        true
                    } else {
                        false
                    }
                }
            }
            // Replaces the text set by setTextOrHide before the posted block runs, so the line
            // count there is taken from this content.
            binding.tvDescription.setHtml(reward.description)

            // LinkMovementMethod makes links in the description respond to taps.
            binding.tvDescription.linksClickable = true
            binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
            binding.tvDescription.setLinkTextColor(colorScheme.primaryColor)
        }

        // The countdown appears only for a due date on a reward that has not been received.
        val hasDueDate = reward.dueDate != null && !reward.received

        setDueDateVisible(hasDueDate)

        if (hasDueDate) {

            binding.tvDueDate.setTranslated(R.string.label_due_date_absolute, -1)

            binding.tvDueDate.setTextColor(daysLeftStyler.getNeutralTextColor())
            binding.tvDate.text =
                formatMonthDay(reward.dueDate, translationsManager.getParsedLocale())

            reward.dueDate?.let {
                // bindDueDate reports through one of these callbacks; the days, hours and minutes
                // variants all draw into the same container, text and timer icon, and an invalid
                // date hides the whole due-date group.
                daysLeftStyler.bindDueDate(it,
                    onDaysLeft = { days, color ->
                        daysLeftStyler.showDaysLeft(
                            binding.dueDateContainer,
                            binding.tvDaysLeft,
                            binding.ivTimer,
                            days,
                            color
                        )
                    },
                    onTimeLeft = { time, color ->
                        daysLeftStyler.showHoursLeft(
                            binding.dueDateContainer,
                            binding.tvDaysLeft,
                            binding.ivTimer,
                            time,
                            color
                        )
                    },
                    onMinutesLeft = { time, color ->
                        daysLeftStyler.showMinutesLeft(
                            binding.dueDateContainer,
                            binding.tvDaysLeft,
                            binding.ivTimer,
                            time,
                            color
                        )
                    },
                    onInvalidDueDate = {
                        setDueDateVisible(false)
                    })
            }
        }

        // Conditions are hidden once received, but they are still filled whenever progressDetails
        // is present.
        binding.conditionsView.isVisible = !reward.received

        reward.progressDetails?.let {
            binding.conditionsView.setConditions(it)
        }

        binding.tvShowMore.setTextColor(colorScheme.primaryColor)
        binding.ivArrowImage.setTint(colorScheme.primaryColor)

        binding.llShowMore.setOnClickListener {
            // The toggle runs inside animateGroupChange so the change in description height is
            // animated.
            binding.clDescription.animateGroupChange {
                onExpandClick()
            }
        }

        binding.llCompany.isVisible = reward.company != null

        reward.company?.let {
            binding.tvCompany.text = it.title
            loadImage(
                it.icon,
                binding.ivCompany,
                binding.ivCompany.layoutParams.width,
                binding.ivCompany.layoutParams.height,
                false
            )
        }

        // dy is 0 when the bar is fully expanded and -totalScrollRange when it is fully collapsed,
        // so the ratio runs from 0 to 1; with a range of 600, dy -480 gives 0.8 and state 1. A
        // range of 0 gives NaN, which fails both comparisons in updateCollapseState and maps to
        // state 1.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, dy ->
            val targetState =
                updateCollapseState(abs(dy.toFloat() / appBarLayout.totalScrollRange.toFloat()))
            // The first callback only records the state. After that, the pairs can differ only in
            // the first value, because updateCollapseState copies the current second value.
            if (scrollState != null && scrollState != targetState) {
                when (targetState.first) {
                    // Collapsed: the overlay fades out and the top title fades in over 500 ms.
                    1 -> {
                        setOverlayAlpha(0f)

                        binding.tvTitleTop.isVisible = true
                        binding.tvTitleTop.alpha = 0f
                        binding.tvTitleTop.animate()
                            .setDuration(500L).alpha(1f)
                    }

                    0 -> {
                        setOverlayAlpha(1f)

                        // Scrolling: isInvisible hides the top title but keeps its space in the
                        // layout.
                        binding.tvTitleTop.isInvisible = true
                    }
                }
                // A change into state 2 runs no branch above and is only recorded, with second set
                // to 1.
                scrollState = Pair(targetState.first, 1)
            } else {
                scrollState = Pair(targetState.first, 0)
            }
        })

    }

    /**
     * An exact 0 maps to 2, anything below 0.8 maps to 0, and 0.8 or more maps to 1; the second
     * value is copied from scrollState, or 0 while it is null.
     */
    private fun updateCollapseState(percentage: Float): Pair<Int, Int> {
        return when {
            percentage == 0f -> Pair(
                2, scrollState?.second ?: 0
            )

            percentage < 0.8f -> Pair(
                0, scrollState?.second ?: 0
            )

            else -> Pair(1, scrollState?.second ?: 0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window?.attributes?.windowAnimations = R.style.DialogSlideBottomAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without being attached to the container, and observation is
        // registered before loadFromArguments is called.
        binding = RewardDetailsBinding.inflate(inflater, container, false)
        observeRewardState()

        arguments?.let {
            viewModel.loadFromArguments(it)
        }

        binding.ivClose.setOnSafeClick {
            dismiss()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart; MATCH_PARENT in both directions makes the dialog fill the
        // screen, and the white drawable replaces the default dialog background.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(Color.WHITE.toDrawable())
        }
    }
}
