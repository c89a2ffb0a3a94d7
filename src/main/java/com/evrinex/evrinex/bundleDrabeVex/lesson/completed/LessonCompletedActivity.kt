/*
 * Runs the screen shown after a lesson is finished. onCreate inflates the layout, colours the
 * icon, title, points card and action button from appColorScheme, starts observing the view
 * model's state, and then passes the intent extras to the view model. Each LessonFlowEvent updates
 * the screen. Details sets the button label, click handler and points badge, and Loading shows a
 * spinner on the button. The other events either close the screen or open the next lesson or the
 * program-completed screen and then close. A tap on the button only calls emitNextLesson, so the
 * view model chooses what happens next.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson.completed

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.mediapicker.GamifiedActivity
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.completed.ProgramCompletedActivity
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.bundleDrabeVex.lesson.LessonDetailsActivity
import app.ui.binding.LessonCompletedBinding
import learning.progress.LessonFlowEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mironix.MiroNixViewModel
import app.util.setOnSafeClick

/**
 * Screen shown after a lesson is completed; the action button asks the view model for the next step.
 */
class LessonCompletedActivity : GamifiedActivity() {

    private lateinit var binding: LessonCompletedBinding

    private val viewModel by viewModel<MiroNixViewModel>()

    /**
     * Enabled from the start with an empty handler, so system back is consumed and the screen can
     * only be left through the events handled in handleState.
     */
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // no-op.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LessonCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindViews()
        observeState()
        // The extras are the ones createIntent puts: the program under extra_learning_program and
        // the lesson under extra_learning_lesson.
        viewModel.loadFromBundle(intent.extras)

        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    private fun observeState() {
        viewModel.state.observe(this, ::handleState)
    }

    private fun handleState(state: LessonFlowEvent) {
        // Every state first clears the spinner, so it stays visible only while the latest state is
        // Loading, which starts it again.
        binding.btnAction.stopLoading()

        when (state) {
            is LessonFlowEvent.Details -> bindAction(state)
            LessonFlowEvent.Loading -> binding.btnAction.startLoading()
            LessonFlowEvent.FinishLesson -> finish()
            is LessonFlowEvent.ShowNextLesson -> openLessonDetails(state.lesson, state.program)
            is LessonFlowEvent.ShowProgramCompleted -> openProgramCompleted(state.program)
        }
    }

    private fun createCompletionIcon(): Drawable {
        // Mutated so that this tint does not spread to other users of the same drawable resource.
        val outline = ContextCompat.getDrawable(this, R.drawable.ic_lesson_completed_64dp)?.mutate()?.apply {
            setTint(appColorScheme.buttonContentColor())
        }
        // A second mutated copy of the same icon, tinted semi-transparent black, is used as the
        // shadow layer.
        val fill = ContextCompat.getDrawable(this, R.drawable.ic_lesson_completed_64dp)?.mutate()?.apply {
            setTint(ContextCompat.getColor(this@LessonCompletedActivity, R.color.black_opacity_40))
        }

        // Layer 0, the dark copy, is drawn first and pushed down by dimen_4 beneath the tinted
        // outline, which produces a drop-shadow effect.
        return LayerDrawable(arrayOf(fill, outline)).apply {
            setLayerGravity(0, Gravity.CENTER)
            setLayerGravity(1, Gravity.CENTER)
            setLayerInsetTop(0, resources.getDimensionPixelSize(R.dimen.dimen_4))
        }
    }

    /**
     * Linear rectangle gradient running from the top-left corner to the bottom-right corner.
     */
    private fun createGradientBackground(startColor: Int, endColor: Int): GradientDrawable = GradientDrawable().apply {
        colors = intArrayOf(startColor, endColor)
        orientation = GradientDrawable.Orientation.TL_BR
        gradientType = GradientDrawable.LINEAR_GRADIENT
        shape = GradientDrawable.RECTANGLE
    }

    private fun bindViews() {
        styleButton(binding.btnAction)

        binding.ivIcon.background = createGradientBackground(appColorScheme.gradientStartColor(), appColorScheme.gradientEndColor())
        binding.ivIcon.setImageDrawable(createCompletionIcon())

        binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.label_lesson_completed)

        binding.cvPoints.strokeColor = appColorScheme.strokeColor()
        binding.cvPoints.setCardBackgroundColor(ColorStateList.valueOf(appColorScheme.cardColor()))
        binding.vBackground.setBackgroundColor(appColorScheme.highlightColor())
        binding.tvPoints.setTextColor(appColorScheme.highlightColor())
    }

    /**
     * Styles the primary CTA with the app accent colors.
     */
    private fun styleButton(button: MaterialButton) {
        button.backgroundTintList = ColorStateList.valueOf(appColorScheme.buttonColor())
        button.iconTint = ColorStateList.valueOf(appColorScheme.buttonContentColor())
        button.setTextColor(appColorScheme.buttonContentColor())
    }

    /**
     * Wires the single CTA and binds the translated label plus the earned-points badge.
     */
    private fun bindAction(state: LessonFlowEvent.Details) {
        // isContinue picks the "continue" label; otherwise the label is "next lesson".
        binding.btnAction.text = translationsManager.getTranslatedValue(
            if (state.isContinue) R.string.button_continue else R.string.button_next_lesson
        )
        // Rebound on every Details state; the click only asks the view model for the next step,
        // and the result comes back through handleState.
        setOnSafeClick(binding.btnAction) {
            viewModel.emitNextLesson()
        }

        val points = state.points
        // The badge is shown only for positive points. For example, 15 shows the card with the
        // earned-points label formatted with 15, while 0 or a negative value hides it and leaves
        // the text unchanged.
        binding.cvPoints.visibility = if (points > 0) View.VISIBLE else View.GONE
        if (points > 0) {
            binding.tvPoints.text = translationsManager.getTranslatedValue(R.string.label_lesson_earned_points, points)
        }
    }

    private fun openLessonDetails(lesson: ProgramLessonUIModel, program: ProgramUIModel) {
        // Finishing after the launch removes this screen from the back stack.
        startActivity(LessonDetailsActivity.createIntent(this, program, lesson))
        finish()
    }

    private fun openProgramCompleted(program: ProgramUIModel) {
        // Finishing here too means back from the program-completed screen does not return to this
        // one.
        startActivity(ProgramCompletedActivity.launcher.createIntent(this, program))
        finish()
    }

    companion object {
        fun createIntent(context: Context, program: ProgramUIModel, lesson: ProgramLessonUIModel): Intent {
            return Intent(context, LessonCompletedActivity::class.java)
                .putExtra("extra_learning_program", program)
                .putExtra("extra_learning_lesson", lesson)
        }
    }
}
