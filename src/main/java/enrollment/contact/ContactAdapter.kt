/*
 * Shows a list of enrollment contacts, binding each EnrollmentUiModel to one row with name,
 * avatar, invitation date, a colored status chip, a status-specific date line and an optional
 * actions button. ListAdapter diffs each submitted list with ContactDiffCallback, and
 * onBindViewHolder hands each item to ContactViewHolder.bind. The default avatar and two labels
 * are computed once and shared by every row. Clicks go back through the two constructor callbacks
 * with the row's contact, which may be null.
 */
package enrollment.contact

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadThumbnail
import app.enrollment.EnrollmentStatus
import app.enrollment.EnrollmentUiModel
import app.util.setOnSafeClick
import app.ui.binding.ItemContactBinding
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.core.common.customs.listeners.SafeClickListener
import com.squareup.pollexor.Thumbor

class ContactAdapter(
    private val parameters: Parameters?,
    private val translationsManager: TranslationsManager,
    private val thumbor: Thumbor,
    private val onContactClicked: (ContactUIModel?) -> Unit,
    private val onActionClicked: (ContactUIModel?) -> Unit,
) : ListAdapter<EnrollmentUiModel, ContactAdapter.ContactViewHolder>(ContactDiffCallback()) {

    /**
     * Null when parameters is null or lacks the setting; computed on first use and then cached for
     * the adapter's lifetime.
     */
    private val defaultAvatar: String? by lazy {
        parameters?.torveFenUserDefaultAvatar?.value
    }

    /**
     * Translated once on first use, so a later language change is not picked up by this adapter
     * instance.
     */
    private val seeActionsLabel: String by lazy {
        translationsManager.getTranslatedValue(R.string.button_see_recommended_acitons)
    }

    /**
     * Cached like the label above; bind removes any %invited_on% placeholder from it.
     */
    private val invitedOnLabel: String by lazy {
        translationsManager.getTranslatedValue(R.string.label_invited_on)
    }

    /**
     * Both checks use full equality, so a row whose data changes is seen as a different item,
     * giving a remove and insert instead of an in-place rebind.
     */
    class ContactDiffCallback : DiffUtil.ItemCallback<EnrollmentUiModel>() {
        override fun areItemsTheSame(
            oldItem: EnrollmentUiModel,
            newItem: EnrollmentUiModel
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: EnrollmentUiModel,
            newItem: EnrollmentUiModel
        ): Boolean = oldItem == newItem
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContactViewHolder =
        ContactViewHolder(
            ItemContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class ContactViewHolder(private val binding: ItemContactBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Every view is set on each call, since holders are recycled and would otherwise keep
        // text, listeners or visibility from an earlier item.
        fun bind(item: EnrollmentUiModel) = with(item) {
            binding.tvName.text = item.contact?.fullName

            // Only a null avatar falls back to the configured default; an empty string is passed
            // to loadThumbnail as is.
            binding.ivAvatar.loadThumbnail(
                item.contact?.avatar ?: defaultAvatar,
                thumbor
            )
            binding.tvInvitedOn.text = item.invitedOn ?: ""
            // The placeholder is cut out rather than filled, since the date goes in tvInvitedOn;
            // for example "Invited on %invited_on%" becomes "Invited on ".
            binding.tvInvitedOnLabel.text =
                invitedOnLabel.replace("%invited_on%", "", ignoreCase = false)

            binding.bindStatusChip(item.status)
            binding.bindStatus(item)

            binding.btnSeeActions.apply {
                visibility = if (item.hasActions) View.VISIBLE else View.GONE
                // Stays null when there are no actions, so setOnClickListener below clears a
                // listener left by an earlier item bound to this holder.
                var listener: SafeClickListener? = null
                if (item.hasActions) {
                    text = seeActionsLabel
                    listener = SafeClickListener {
                        onActionClicked(item.contact)
                    }
                }
                setOnClickListener(listener)
            }
            binding.llContactData.setOnSafeClick {
                onContactClicked(item.contact)
            }
        }

        // SHOPPED shows shoppedOn, COMPLETED shows enrolledOn, and every other status falls to the
        // expiration title with expireAt.
        private fun ItemContactBinding.bindStatus(item: EnrollmentUiModel) {
            when (item.status) {
                EnrollmentStatus.SHOPPED -> {
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            ivStatus.context,
                            R.drawable.ic_shopped_on_24dp
                        )
                    )
                    // These titles are translated on every bind rather than cached like the
                    // class-level labels.
                    tvStatusTitle.text = translationsManager.getTranslatedValue(R.string.label_shopped_on)
                    tvStatusDate.text = item.shoppedOn
                }

                EnrollmentStatus.COMPLETED -> {
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            ivStatus.context,
                            R.drawable.ic_enrolled_on_24dp
                        )
                    )
                    tvStatusTitle.text = translationsManager.getTranslatedValue(R.string.label_enrolled_on)
                    tvStatusDate.text = item.enrolledOn
                }

                else -> {
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            ivStatus.context,
                            R.drawable.ic_expire_at_24dp
                        )
                    )
                    tvStatusTitle.text = translationsManager.getTranslatedValue(R.string.label_expiration_date)
                    tvStatusDate.text = item.expireAt
                }
            }
        }

        // Styles tvStatus as a chip whose label, start icon, text color, icon tint and fill color
        // all come from the status, with the colors resolved using parameters.
        private fun ItemContactBinding.bindStatusChip(status: EnrollmentStatus) {
            val textView = tvStatus

            textView.text = translationsManager.getTranslatedValue(status.getLabelRes())
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(textView.context, status.getIconRes()),
                null,
                null,
                null
            )
            textView.setTextColor(status.getTextColor(itemView.context, parameters))
            // A new shape and fill drawable are built on every bind, replacing whatever background
            // the recycled view had.
            val shape = ShapeAppearanceModel.Builder()
                .setAllCorners(CornerFamily.ROUNDED, itemView.resources.getDimension(R.dimen.radius_24))
                .build()
            // The tint applies to the compound drawable set above, so the icon takes the indicator
            // color.
            TextViewCompat.setCompoundDrawableTintList(
                textView,
                ColorStateList.valueOf(
                    status.getIndicatorColor(itemView.context, parameters)
                )
            )
            textView.background = MaterialShapeDrawable(shape).apply {
                setFillColor(
                    ColorStateList.valueOf(
                        status.getBackgroundColor(itemView.context, parameters)
                    )
                )
            }
        }
    }
}
