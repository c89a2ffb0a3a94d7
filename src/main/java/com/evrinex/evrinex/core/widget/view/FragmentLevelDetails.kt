/*
 * Shows the details screen for one level. The level, profile and widget id come from the fragment
 * arguments, and the header, circular progress, HTML description and due date are filled from that
 * level right away; the fragment then asks LevelsViewModel to load details. The observed details
 * state later fills the progress conditions and the rewards list, and tapping a reward opens a
 * reward dialog. The binding is built only once, so a later onCreateView call reuses those views
 * and skips both the initial binding and the load request, while state observation is attached on
 * every call.
 */
package com.evrinex.evrinex.core.widget.view

import app.dashboard.RewardsAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.model.LevelState
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.rewards.RewardDialogFragment
import app.ui.binding.FragmentLevelDetailsBinding
import app.ext.setTint
import app.date.DateUtils
import app.date.HtmlContentFormatter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.mediapicker.BaseScreen
import app.mediapicker.ToolbarUtils
import app.util.DaysLeftStyler
import app.util.FactoryWrapper
import app.util.WebViewUtils
import app.util.observeFragment
import app.util.parseColorParameter
import app.viewmodel.LevelsViewModel

class FragmentLevelDetails(
) : BaseScreen(R.layout.fragment_level_details) {

    /**
     * Kept across onCreateView calls; the isInitialized check decides whether the views still need
     * their first binding.
     */
    private lateinit var binding: FragmentLevelDetailsBinding

    private val viewModel: LevelsViewModel by viewModel()
    private val profileManager: CurrentProfileManager by inject()
    private val daysLeftStyler: DaysLeftStyler by inject()
    private val htmlFormatter: HtmlContentFormatter by inject()
    private val webViewHelper: FactoryWrapper by inject()

    private val rewardsAdapter by lazy { RewardsAdapter() }

    /**
     * Null only when there are no arguments at all: Bundle.getLong returns 0 for a missing key, so
     * an absent id reaches the view model as 0.
     */
    private val widgetId: Long? by lazy {
        arguments?.getLong("widget_id_extra")
    }

    /**
     * From Android 13 on, the typed getParcelable is used; older versions use the untyped call
     * with a safe cast, so a value of another type gives null instead of throwing.
     */
    private val levelItem: LevelItem? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("level_extra", LevelItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("level_extra") as? LevelItem
            }
        }
    }

    private val profile: Profile? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("profile_extra", Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("profile_extra") as? Profile
            }
        }
    }

    /**
     * Read once on first access and cached, as are the three colors below.
     */
    private val configuration: Configuration? by lazy {
        configurationsManager.configuration
    }
    /**
     * Uses the configured color parameter when one is given and the color resource otherwise;
     * requireContext means the first access must happen while the fragment is attached.
     */
    private val successColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSuccess,
            requireContext(),
            R.color.green_background
        )
    }
    private val secondaryColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary
        )
    }
    private val secondary100Color by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondaryP100,
            requireContext(),
            R.color.secondary100
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this guard, returning to the screen would inflate new views and repeat the load
        // request.
        if (!::binding.isInitialized) {
            binding = FragmentLevelDetailsBinding.inflate(inflater, container, false)

            binding.bindHeader()
            // With no level argument, only the header is bound and the load still runs with a null
            // level id.
            levelItem?.let { item ->
                binding.tvLevelTitle.text = item.title
                loadImage(
                    item.icon,
                    binding.ivLevel,
                    binding.ivLevel.layoutParams.width,
                    binding.ivLevel.layoutParams.height
                )

                bindProgressIndicator(binding.cpiLevel, binding.tvProgress, binding.ivComplete, item)

                showDescription(item)

                bindDueDate(item)

                setupRewardsList()
            }

            viewModel.loadLevelDetails(widgetId, levelItem?.id, profile?.id)
        }

        // Outside the guard, so each new view lifecycle observes the details again.
        observeState()

        return binding.root
    }

    private fun FragmentLevelDetailsBinding.bindHeader() = apply {
        (requireActivity() as? AppCompatActivity)?.let { activity ->
            ToolbarUtils.setupToolbar(
                toolbar = this.toolbar,
                activity = activity,
                isBackButton = false,
                color = Color.BLACK,
                color2 = Color.WHITE
            )
        }

        tvToolbarTitle.text = levelItem?.title
        // The name is shown only when it is not blank and the profile is not the current user's,
        // for example when viewing another member's level; a null profile makes the let return
        // null, which is not equal to true, so the view is hidden.
        tvProfileName.isVisible = profile?.fullName?.let { it.isNotBlank() && profile?.id != profileManager.getCurrentUser()?.id } == true
        tvProfileName.text = profile?.fullName
    }

    private fun observeState() {
        observeFragment(viewModel.details, this, ::handleState)
    }

    private fun setupRewardsList() {
        binding.rvRewards.adapter = rewardsAdapter
        rewardsAdapter.setListener { showRewardDialog(it) }
    }

    private fun showRewardDialog(rewardItem: RewardItem) =
        RewardDialogFragment
            .newInstance(rewardItem.uuid)
            .show(childFragmentManager, RewardDialogFragment::class.java.simpleName)

    /**
     * Loaded fills the progress conditions and rewards, Error shows a toast, and any other state,
     * such as loading, leaves the screen unchanged.
     */
    private fun handleState(state: UiState<LevelItem>) {
        when (state) {
            is UiState.Loaded<LevelItem> -> {
                bindProgressDetails(state.data)
                showRewards(state.data.rewards)
            }
            is UiState.Error -> showErrorToast(state.message)
            else -> {}
        }
    }

    private fun bindProgressDetails(item: LevelItem) {
        // Without progress details, the conditions view keeps whatever it showed before.
        item.progressDetails?.let {
            binding.progressDetailsView.setConditions(it)
        }
    }

    private fun showDescription(item: LevelItem) =
        binding
            .apply {
                // Only the container is hidden for a blank description; the web view is still
                // attached and given its chrome client.
                flDescription.isVisible = !item.description.isNullOrBlank()
                with(wvDescription) {
                    webViewHelper.attachWebView(this, permissionRequester, childFragmentManager)
                    WebViewUtils.setFrameChromeClient(
                        this,
                        requireActivity().findViewById<FrameLayout>(R.id.web_view_full_screen)
                    )
                    // Wrap the content in a body tag so the zero-margin style can be applied to it
                    item.description
                        ?.let(htmlFormatter::formatHtml)
                        ?.let { description ->
                            if (description.contains("<body>").not()) {
                                "<body>${description}</body>"
                            } else {
                                // HTML that already holds a plain body tag is kept as is; either
                                // way the replace below adds the zero margins, so "<p>Hi</p>" is
                                // loaded as "<body style='margin:0;padding:0;'><p>Hi</p></body>".
                                description
                            }
                        }?.replace(Regex("<body>"), "<body style='margin:0;padding:0;'>")
                        ?.let { WebViewUtils.loadHtmlData(this, it) }
                }
            }


    private fun bindDueDate(item: LevelItem) {
        // The due date is hidden only when it is missing or when the level is current at 100%:
        // CURRENT with progress 80 shows it, CURRENT with 100 hides it, and ACHIEVED with 100
        // still shows it.
        val visible = item.dueDate != null && (
                item.progress != 100 || item.state != LevelState.CURRENT
                )

        // Applied to all five views before any styling, so a hidden due date also resets views
        // that were shown before.
        binding.setDueDateVisible(visible)

        if (visible) {
            binding.apply {
                tvDueDate.setTranslated(R.string.label_due_date_absolute, -1)
                tvDueDate.setTextColor(daysLeftStyler.neutralTextColor)
                tvDate.text =
                    DateUtils.formatMonthDay(item.dueDate, translations.getParsedLocale())
                // The styler calls back with days, hours or minutes left plus an imminent flag,
                // and each case restyles the same three views; a due date it rejects hides the
                // whole block again.
                item.dueDate?.let { dueDate ->
                    daysLeftStyler.bindDueDate(dueDate,
                        onDaysLeft = { days, isImminent ->
                            daysLeftStyler.showDaysLeft(dueDateContainer, tvDaysLeft, ivTimer, days, isImminent)
                        },
                        onTimeLeft = { hours, isImminent ->
                            daysLeftStyler.showHoursLeft(dueDateContainer, tvDaysLeft, ivTimer, hours, isImminent)
                        },
                        onMinutesLeft = { minutes, isImminent ->
                            daysLeftStyler.showMinutesLeft(dueDateContainer, tvDaysLeft, ivTimer, minutes, isImminent)
                        },
                        onInvalidDueDate = {
                            binding.setDueDateVisible(false)
                        })
                }
            }
        }
    }

    /**
     * These five views always switch together so that no part of the due date block is left
     * showing on its own.
     */
    private fun FragmentLevelDetailsBinding.setDueDateVisible(visible: Boolean) {
        dueDateContainer.isVisible = visible
        ivTimer.isVisible = visible
        tvDueDate.isVisible = visible
        tvDaysLeft.isVisible = visible
        tvDate.isVisible = visible
    }

    private fun showRewards(rewards: List<RewardItem>) {
        binding.apply {
            // The title and list are hidden for an empty list, yet the empty list is still
            // submitted so that older rows are cleared.
            tvRewards.isVisible = rewards.isNotEmpty()
            rvRewards.isVisible = rewards.isNotEmpty()
            tvRewards.setTranslated(R.string.label_related_rewards, -1)
            rewardsAdapter.submitList(rewards)
        }
    }

    private fun bindProgressIndicator(
        indicator: CircularProgressIndicator,
        value: TranslatableCompatTextView,
        imageViewProgressStatus: ImageView,
        item: LevelItem
    ) {
        // A translated label placed before the percentage of a NEXT level.
        val next = translations.getTranslationValueByKey(R.string.widget_level_new_the_next)

        // These are the defaults; ACHIEVED and CURRENT replace the indicator color with the
        // success color.
        indicator.setIndicatorColor(secondaryColor)
        indicator.setTrackColor(secondary100Color)

        when (item.state) {
            // The ring is full and green, the text is hidden, and the tinted status image is
            // shown.
            LevelState.ACHIEVED -> {
                indicator.setIndicatorColor(successColor)
                indicator.setProgress(100)

                value.isVisible = false

                imageViewProgressStatus.setTint(successColor)

                imageViewProgressStatus.isVisible = true
            }

            LevelState.NEXT, LevelState.UPCOMING -> {

                val isNext = item.state == LevelState.NEXT

                // A null progress also falls here, because the nullable in-range check is false
                // for null; so 150 or null shows "0%", or "<next>: 0%" for NEXT, and the let below
                // only ever sees values from 0 to 100.
                if ((item.progress in 0..100).not()) {
                    indicator.setProgress(0)

                    value.isVisible = true
                    value.text = if (isNext) "$next: 0%" else "0%"
                    value.setTextColor(secondaryColor)

                    return
                }

                item.progress?.let {
                    val percentage = "$it%"

                    indicator.setProgress(it)

                    value.isVisible = true
                    // For example, a NEXT level at 40 reads "<next>: 40%" and an UPCOMING one
                    // reads "40%"; the status image visibility is not touched in this branch.
                    value.text = if (isNext) "$next: $percentage" else percentage
                    value.setTextColor(secondaryColor)
                }

            }

            // The ring is full and green with a translated current label in place of a percentage;
            // the label's visibility is not changed here, and any other state keeps the default
            // colors.
            LevelState.CURRENT -> {

                indicator.setIndicatorColor(successColor)
                indicator.setProgress(100)

                value.setTranslated(R.string.label_current, -1)
                value.setTextColor(successColor)

                imageViewProgressStatus.setTint(successColor)

                imageViewProgressStatus.isVisible = true
            }

            else -> {}
        }
    }
}
