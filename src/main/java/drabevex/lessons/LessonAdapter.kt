/*
 * Shows a program's lessons, mixing real lesson rows with loader rows chosen by each item's
 * isLoader flag. LessonViewHolder draws a cover thumbnail through Thumbor and the title. It shows
 * status as a pie progress for lessons in progress or as a check or cross badge for completed or
 * failed ones, all colored from the ColorScheme. LessonDiffCallback supplies the new item as the
 * change payload, which the payload overload of onBindViewHolder uses to rebind lesson rows
 * directly; loader rows always take the full bind.
 */
package drabevex.lessons

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadThumbnail
import app.ui.binding.ItemLessonBinding
import app.ui.binding.ItemLessonLoadingBinding
import app.ui.compound.createFailedCompoundDrawable
import app.ui.compound.createSuccessCompoundDrawable
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.drabeVex.model.LessonStatus
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import config.ColorScheme
import com.squareup.pollexor.Thumbor

class LessonAdapter(
    private val colorScheme: ColorScheme,
    private val thumbor: Thumbor,
    private val onLessonClicked: (ProgramLessonUIModel) -> Unit
) : ListAdapter<ProgramLessonUIModel, RecyclerView.ViewHolder>(
    LessonDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_LOADING) {
            val binding = ItemLessonLoadingBinding.inflate(inflater, parent, false)
            LoadingViewHolder(binding)
        } else {
            val binding = ItemLessonBinding.inflate(inflater, parent, false)
            LessonViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            holder.bind()
        } else if (holder is LessonViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        val lesson = payloads.firstOrNull() as? ProgramLessonUIModel
        // Loader rows fail the holder check and go to the full bind, even when a payload is
        // present.
        if (lesson != null && holder is LessonViewHolder) {
            holder.bind(lesson)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Maps the loader flag to VIEW_TYPE_LOADING (0) or VIEW_TYPE_ITEM (1), which
        // onCreateViewHolder uses to pick the layout.
        return if (item.isLoader) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    inner class LessonViewHolder(private val binding: ItemLessonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind and read by the click listener; a click before the first bind is ignored.
         */
        private var lesson: ProgramLessonUIModel? = null
        /**
         * Badges are built lazily, at most once per holder, and reused on every later COMPLETED or
         * FAILED bind.
         */
        private val completedDrawable by lazy { createCompletedDrawable() }
        private val failedDrawable by lazy { createFailedDrawable() }

        init {
            // The listener is installed once and reads the current lesson field, so it need not be
            // reset on rebind.
            binding.root.setOnSafeClick {
                handleClick(it)
            }
        }

        private fun handleClick(view: View) {
            val item = lesson ?: return
            onLessonClicked(item)
        }

        private fun createCompletedDrawable(): Drawable {
            return itemView.context.createSuccessCompoundDrawable(
                bgColor = ColorStateList.valueOf(colorScheme.successColor),
                checkColor = ColorStateList.valueOf(colorScheme.iconColor)
            )!!
        }

        private fun createFailedDrawable(): Drawable {
            return itemView.context.createFailedCompoundDrawable(
                bgColor = ColorStateList.valueOf(colorScheme.errorColor),
                crossColor = ColorStateList.valueOf(colorScheme.iconColor)
            )!!
        }

        fun bind(lesson: ProgramLessonUIModel) {
            this.lesson = lesson

            // Set lesson cover
            val placeholder = ContextCompat.getDrawable(
                binding.root.context, R.drawable.ic_learning_lesson_cover
            )
            val image = lesson.coverImage
            if (image != null) {
                // Clearing first keeps a recycled row from showing the previous lesson's cover
                // until loadThumbnail sets an image.
                binding.ivLessonCover.setImageDrawable(null)
                binding.ivLessonCover.loadThumbnail(
                    url = image,
                    thumbor = thumbor,
                    defaultImage = placeholder
                )
            } else {
                binding.ivLessonCover.setImageDrawable(placeholder)
            }

            binding.tvTitle.text = lesson.title
            // The pie shows only for IN_PROGRESS and the badge only for COMPLETED or FAILED;
            // NOT_STARTED hides both.
            binding.vPieProgress.isVisible = lesson.lessonStatus == LessonStatus.IN_PROGRESS
            binding.ivLessonStatus.isGone = lesson.lessonStatus != LessonStatus.COMPLETED &&
                lesson.lessonStatus != LessonStatus.FAILED

            // Set progress status
            when (lesson.lessonStatus) {
                LessonStatus.NOT_STARTED -> {
                }

                LessonStatus.IN_PROGRESS -> {
                    // Progress counts only when totalTasks is known: totalTasks 5 and
                    // tasksCompleted 3 give 3 of 5, tasksCompleted null gives 0 of 5, and
                    // totalTasks null gives 0 of 10.
                    binding.vPieProgress.setColorsAndProgress(
                        backgroundColor = colorScheme.primaryColor,
                        progressColor = colorScheme.progressColor,
                        progress = if (lesson.totalTasks != null) lesson.tasksCompleted ?: 0 else 0,
                        max = lesson.totalTasks ?: 10,
                    )
                }

                LessonStatus.COMPLETED -> {
                    binding.ivLessonStatus.setImageDrawable(completedDrawable)
                }

                LessonStatus.FAILED -> {
                    binding.ivLessonStatus.setImageDrawable(failedDrawable)
                }
            }
        }
    }

    inner class LoadingViewHolder(binding: ItemLessonLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The loader's spinner takes the primary color once, when the holder is created.
            binding.progressBar.indeterminateTintList = ColorStateList.valueOf(colorScheme.primaryColor)
        }

        fun bind() {
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 0
    }
}
