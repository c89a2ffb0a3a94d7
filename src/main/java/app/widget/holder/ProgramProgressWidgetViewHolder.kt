/*
 * Lists a widget's task programs as inflated rows in f, each showing a cover, a progress bar, a
 * completed/total count and a title. Every bind removes the old rows first, so a reused holder
 * starts empty. For clickable widgets, a tap on a row raises ScreenEvent.ProgramClicked when the
 * shown profile is the current user's, and a WidgetDetailsClick with the program and profile
 * otherwise.
 */
package app.widget.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.dashboard.state.ScreenEvent
import app.ui.binding.ProgramItemBinding
import app.ui.binding.ProgramsWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.ProgramsWidgetData
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.evrinex.core.common.utils.loadImage

class ProgramProgressWidgetViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
    private val onEvent: (ScreenEvent) -> Unit,
    private val profile: Profile?,
) : DescriptionViewHolder(itemView) {

    private val binding = ProgramsWidgetBinding.bind(itemView)

    fun bindProgramProgress(widget: Widget.ProgramProgressWidget) = with(binding) {
        val data = widget.data
        val description = widget.descriptionHtml
        val programs = data.taskPrograms
        val inflater = LayoutInflater.from(itemView.context)

        e.text = widget.title

        // b is shown only for non-blank text, but loadDescription still runs for any non-null
        // description.
        b.visibility = if (!description.isNullOrBlank()) View.VISIBLE else View.GONE
        if (description != null) {
            loadDescription(c, b, description, activity, fullscreenContainer)
        }

        // Without this, rebinding a reused holder would add the rows again after the old ones.
        f.removeAllViews()

        programs.forEachIndexed { index, program ->
            val programItemBinding = ProgramItemBinding.inflate(inflater, binding.f, false)
            // Each row gets its own drawable rather than sharing one.
            val progressDrawable = DrawableUtils.progressDrawable(colorSecondary)

            programItemBinding.apply {
                loadImage(program.cover, d, d.layoutParams.width, d.layoutParams.height)
                val total = program.taskCount
                val completed = program.completedTaskCount
                val isClickable = data.clickable

                e.progressDrawable = progressDrawable
                // With taskCount 10 and completedTaskCount 4, the bar shows 4 of 10 and the text
                // reads "4/10".
                e.max = total
                e.progress = completed
                c.visibility = if (isClickable) View.VISIBLE else View.GONE
                f.text = "$completed/$total"
                g.text = program.title

                if (TranslationsUtil.isSystemRTL()) {
                    e.rotation = 180f
                }

                // Hides b on the last row only. With 3 programs, index 2 hides it.
                b.visibility = if (index == programs.size - 1) View.GONE else View.VISIBLE

                // Rows are freshly inflated on each bind, so non-clickable rows never carry an old
                // listener.
                if (isClickable) {
                    root.setOnSafeClick { onProgramClick(widget, program, it) }
                }
            }

            f.addView(programItemBinding.root)
        }
    }

    private fun onProgramClick(widget: Widget.ProgramProgressWidget, data: ProgramsWidgetData, it: View) {
        navigateToProgram(widget, data)
    }

    private fun navigateToProgram(widget: Widget.ProgramProgressWidget, data: ProgramsWidgetData) {
        // When profile is null and there is no current user, both ids are null and compare equal,
        // so this branch is taken.
        if (profile?.id == currentProfileManager.getCurrentUser()?.id) {
            onEvent(ScreenEvent.ProgramClicked(programId = data.id))
        } else {
            onEvent(
                ScreenEvent.WidgetDetailsClick(
                    actionId = R.id.action_open_fragmentProgramProgress,
                    widget = widget,
                    extras = bundleOf(
                        "program_data_extra" to data,
                        "profile_extra" to profile,
                    ),
                ),
            )
        }
    }
}
