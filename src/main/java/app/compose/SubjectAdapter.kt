/*
 * Shows recipients as a single-choice list of subject chips. Tapping a row reports its position to
 * onSubjectClicked. It then submits a copy of the list in which only that row is checked. The
 * DiffCallback matches rows by id and compares contents by equality, so only rows whose checked
 * state changed are rebound. Each holder builds its own tinted selected and unselected backgrounds
 * when it is created.
 */
package app.compose

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemEmailSubjectBinding
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.WidgetData.Recipient

class SubjectAdapter(
    private val onSubjectClicked: (Int) -> Unit
) : ListAdapter<Recipient, SubjectAdapter.SubjectViewHolder>(SubjectAdapter.SubjectDiffCallback()) {

    /**
     * Read when a holder is created, for the selected background tint, and on every bind, for the
     * selected text colour. Null falls back to white. Setting it later does not retint the
     * backgrounds of holders that already exist.
     */
    var selectedColor: Int? = null

    /**
     * Returns the first checked recipient, or null when nothing is checked or the list is empty.
     */
    fun getSelectedRecipient() = currentList.firstOrNull { it.isChecked }

    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        val recipient = getItem(position)
        holder.bindSubject(recipient)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_email_subject, parent, false)
        return SubjectViewHolder(itemView)
    }

    inner class SubjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemEmailSubjectBinding.bind(itemView)

        private val unselectedBackground = ContextCompat.getDrawable(
            itemView.context, R.drawable.rounded_background_corner_16
        )

        private val selectedBackground = ContextCompat.getDrawable(
            itemView.context, R.drawable.rounded_background_corner_16
        )

        private val unselectedTextColor =
            ContextCompat.getColor(itemView.context, R.color.neutral_text)

        private val selectedTextColor = ContextCompat.getColor(itemView.context, R.color.n50)

        init {
            // Drawables loaded from the same resource share state, so each one is mutated before
            // tinting. This keeps the two backgrounds, and those of other holders, from changing
            // each other.
            unselectedBackground?.mutate()
            selectedBackground?.mutate()
            DrawableUtils.tint(unselectedBackground, selectedTextColor, 0)
            DrawableUtils.tint(
                selectedBackground,
                DrawableUtils.withAlpha(selectedColor ?: Color.WHITE, 0.16f),
                0
            )

            binding.container.setOnClickListener {
                val position = bindingAdapterPosition
                // A tap that arrives while the row has no adapter position is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onSubjectClicked(position)

                // Builds a new list in which only the tapped index is checked. For example,
                // tapping index 1 of three rows gives false, true, false, and submitList then
                // diffs it against the current list.
                val list = currentList.toMutableList()
                list.forEachIndexed { index, recipient ->
                    list[index] = list[index].copy(isChecked = position == index)
                }

                submitList(list)
            }
        }

        fun bindSubject(subject: Recipient) {
            binding.apply {
                titleText.setText(subject.title)
                if (subject.isChecked) {
                    container.background = selectedBackground
                    titleText.setTextColor(selectedColor ?: Color.WHITE)
                } else {
                    container.background = unselectedBackground
                    titleText.setTextColor(unselectedTextColor)
                }
            }
        }
    }

    class SubjectDiffCallback : DiffUtil.ItemCallback<Recipient>() {
        override fun areItemsTheSame(oldItem: Recipient, newItem: Recipient) =
            oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Recipient, newItem: Recipient) =
            oldItem == newItem
    }
}
