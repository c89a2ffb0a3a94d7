/*
 * Shows the screen that follows a finished learning program: a tinted completed icon, a translated
 * title, the program's received rewards as tappable cards, and a button to the programs list. The
 * program arrives as an intent extra written by Launcher and is read lazily on first use. onCreate
 * inflates the binding, then bindViews fills every view from that program and the color scheme.
 * Back presses are swallowed, so back does not leave this screen; the button opens the list and
 * closes the stack beneath, and a card tap opens that reward's dialog.
 */
package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.completed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.mediapicker.GamifiedActivity
import com.google.android.material.card.MaterialCardView
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.LearningProgramsListActivity
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.core.rewards.RewardDialogFragment
import com.evrinex.evrinex.core.rewards.custom.RewardCardInfo
import app.ui.binding.ActivityProgramCompletedBinding
import app.ui.binding.ItemRewardCardBinding
import com.squareup.pollexor.Thumbor
import app.ext.loadThumbnail
import org.koin.android.ext.android.get
import app.util.setOnSafeClick

class ProgramCompletedActivity : GamifiedActivity() {

    companion object {
        val launcher = Launcher()

        class Launcher {
            // The extra key must match the one getProgramFromIntent reads, or the screen gets a
            // null program and shows no rewards.
            fun createIntent(context: Context, program: ProgramUIModel) = Intent(
                context,
                ProgramCompletedActivity::class.java
            ).putExtra("extra_learning_program", program)
        }
    }

    private lateinit var binding: ActivityProgramCompletedBinding
    /**
     * Resolved on first access, after the intent is set; it is null when the extra is missing or
     * is not a ProgramUIModel.
     */
    private val programModel by lazy {
        getProgramFromIntent()
    }

    /**
     * API 33 and later use the typed getParcelable overload; older releases use the untyped one
     * with a safe cast, so a wrong type yields null instead of throwing.
     */
    private fun getProgramFromIntent() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.extras?.getParcelable(
            "extra_learning_program",
            ProgramUIModel::class.java
        )
    } else {
        intent.extras?.getParcelable("extra_learning_program") as? ProgramUIModel
    }

    private fun bindRewards() {
        // Only received rewards are listed, and a null program or reward list falls back to empty.
        // E.g. three rewards with two received puts the count 2 in the message and adds two cards.
        val rewards = getProgram()?.rewards?.filter { item -> item.isReceived } ?: emptyList()
        if (rewards.isNotEmpty()) {
            binding.tvRewardsMessage.apply {
                text =
                    translationsManager.getTranslatedValue(
                        R.string.label_you_have_earned_rewards,
                        rewards.size
                    )
                visibility = View.VISIBLE
            }

            // Clearing first keeps a repeat call from stacking duplicate cards.
            binding.llRewards.removeAllViews()
            val spacing = resources.getDimensionPixelSize(R.dimen.dimen_16)
            // A shape with no color set, sized spacing by spacing, acts as a blank gap between
            // cards wherever the layout draws dividers.
            binding.llRewards.dividerDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setSize(spacing, spacing)
            }
            rewards.forEach { item -> binding.llRewards.addView(createRewardCard(item)) }
        } else {
            // With nothing received only the message is hidden; the card container is left as it
            // is.
            binding.tvRewardsMessage.visibility = View.GONE
        }
    }

    private fun getProgram() = programModel
    /**
     * Fetched from Koin once, when the first reward card is built, with the first access guarded
     * by a lock.
     */
    private val injectedThumbor: Thumbor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Thumbor>()
    }

    private fun getThumbor(): Thumbor = injectedThumbor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before bindViews reads it.
        binding = ActivityProgramCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()
        // block back navigation from this screen
        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    /**
     * Initialized with the object, so it already exists when onCreate registers it; it is created
     * enabled and its handler does nothing, so back presses never close this screen.
     */
    private val backPressCallback = BackPressCallback()

    private fun bindViews() {
        binding.ivCompleted.background = createGradientBackground(
            appColorScheme.accentColor(),
            appColorScheme.accentGradientEndColor()
        )

        binding.ivCompleted.setImageDrawable(createCompletedIcon())
        binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.label_learning_program_completed)
        binding.btnAction.apply {
            text = translationsManager.getTranslatedValue(R.string.button_to_programs)
            setOnSafeClick {
                onProgramsButtonClicked(it)
            }
        }
        bindRewards()
    }

    private fun onProgramsButtonClicked(view: View) {
        openProgramsList()
    }

    private fun openProgramsList() {
        val launcher = LearningProgramsListActivity.Launcher
        // A null program passes a null channel to the list screen.
        val intent = launcher.createIntent(this, getProgram()?.channel)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // finishAffinity closes this activity and the activities under it in the task that share
        // its affinity, so back from the list does not return here.
        finishAffinity()
    }

    private fun showRewardDetails(rewardInfo: RewardCardInfo) {
        val fragment = RewardDialogFragment
            .newInstance(uuid = rewardInfo.rewardUuid)
        fragment.show(
            supportFragmentManager,
            RewardDialogFragment::class.java.simpleName
        )
    }

    private fun createCompletedIcon(): Drawable? {
        // Each copy is mutated so its tint does not spread to other drawables sharing the same
        // resource state.
        val teamColorIcon = ContextCompat.getDrawable(
            this,
            R.drawable.ic_lesson_completed_64dp
        )?.mutate()?.apply {
            setTint(appColorScheme.iconTintColor())
        }

        val whiteIcon = ContextCompat.getDrawable(
            this,
            R.drawable.ic_lesson_completed_64dp
        )?.mutate()?.apply {
            setTint(ContextCompat.getColor(this@ProgramCompletedActivity, R.color.black_opacity_40))
        }

        // Layer 0 is drawn beneath layer 1; pushing it down by dimen_4 lets the translucent dark
        // copy show under the tinted icon as an offset shadow.
        val layeredDrawable = LayerDrawable(arrayOf(whiteIcon, teamColorIcon))
        layeredDrawable.setLayerGravity(0, Gravity.CENTER)
        layeredDrawable.setLayerGravity(1, Gravity.CENTER)
        layeredDrawable.setLayerInsetTop(0, resources.getDimensionPixelSize(R.dimen.dimen_4))
        return layeredDrawable
    }

    private fun createRewardCard(item: RewardCardInfo): MaterialCardView {
        return ItemRewardCardBinding.inflate(layoutInflater).apply {
            // Every inflated card carries the same id from the layout, so each gets a fresh one to
            // stay unique within llRewards.
            root.id = View.generateViewId()
            ivReward.loadThumbnail(
                item.rewardItem.icon,
                thumbor = getThumbor()
            )
            tvRewardTitle.text = item.rewardItem.title
            vRewardBackground.background = createGradientBackground(
                appColorScheme.rewardGradientStartColor(),
                appColorScheme.rewardGradientEndColor()
            )
            root.strokeColor = appColorScheme.accentColor()
            // The tapped card's reward uuid is handed to RewardDialogFragment, which is shown with
            // its class name as tag.
            root.setOnSafeClick { onRewardCardClicked(item, it) }
        }.root
    }

    private fun onRewardCardClicked(rewardInfo: RewardCardInfo, view: View) {
        showRewardDetails(rewardInfo)
    }

    private fun createGradientBackground(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int
    ): GradientDrawable {
        // Linear gradient running from startColor at the top-left corner to endColor at the
        // bottom-right.
        return GradientDrawable().apply {
            colors = intArrayOf(startColor, endColor)
            orientation = GradientDrawable.Orientation.TL_BR
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
        }
    }
}
