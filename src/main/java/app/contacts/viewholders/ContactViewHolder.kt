package app.contacts.viewholders

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import ui.model.ProfileItem
import app.ext.formatDate
import app.ui.binding.InvitationLinkBinding
import app.ui.diff.UiEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.TodoStatus
import config.ColorScheme
import org.koin.core.component.KoinComponent
import java.util.Locale

class ContactViewHolder(
    itemView: View,
    private val defaultDateFormat: String,
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val locale: Locale?,
    private val onEvent: (UiEvent) -> Unit
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = InvitationLinkBinding.bind(itemView)

    /**
     * Only NEW shows the reminder line, while NEW and SENT both show the link card and the delete
     * control. Null and COMPLETED hide all three, so a recycled row never keeps an earlier
     * contact's link.
     */
    private fun updateLinkVisibility(status: TodoStatus?) = binding.run {
        val isSentOrNew = status == TodoStatus.SENT || status == TodoStatus.NEW
        tvLinkReminder.visibility = if (status == TodoStatus.NEW) View.VISIBLE else View.GONE
        cvInvitationLink.visibility = if (isSentOrNew) View.VISIBLE else View.GONE
        flDeleteLink.visibility = if (isSentOrNew) View.VISIBLE else View.GONE
    }

    private fun bindActionButton(event: ProfileItem.UserInviteLink) {
        binding.btnAction.setOnSafeClick {
            // The status comes from the event captured at bind time. Null means no link exists
            // yet, so the click asks for an invite. NEW and SENT share the existing link.
            when (event.contact.status) {
                null -> onEvent(UiEvent.InviteToApp)
                // A completed enrollment has nothing left to share
                TodoStatus.COMPLETED -> {}
                else -> onEvent(UiEvent.ShareInvitationLink)
            }
        }
    }

    private fun updateActionButtonState(event: ProfileItem.UserInviteLink) = binding.run {
        val status = event.contact.status
        val backgroundColor: Int
        val textColor: Int
        when (status) {
            // SENT gets an outlined look, with a transparent fill and primary-colored text and
            // icon. Every other status, null included, gets a filled primary button with accent
            // text. The stroke is primary in all cases.
            TodoStatus.SENT -> {
                backgroundColor = ContextCompat.getColor(binding.root.context, android.R.color.transparent)
                textColor = colorScheme.colorPrimary
            }
            else -> {
                backgroundColor = colorScheme.colorPrimary
                textColor = colorScheme.colorAccent
            }
        }
        val textColorStateList = ColorStateList.valueOf(textColor)
        btnAction.strokeColor = ColorStateList.valueOf(colorScheme.colorPrimary)
        btnAction.setBackgroundTintList(ColorStateList.valueOf(backgroundColor))
        btnAction.setIconTint(textColorStateList)
        btnAction.setTextColor(textColorStateList)
        // Only a null status shows the add-person icon. Every status that has a link, COMPLETED
        // included, shows the share icon.
        btnAction.setIconResource(if (status == null) R.drawable.ic_add_person_21dp else R.drawable.ic_share_via_32dp)
        // Null and COMPLETED both fall through to the invite-to-app label.
        btnAction.text = translationsManager.getTranslatedValue(
            when (status) {
                TodoStatus.NEW -> R.string.button_send_invitation_link
                TodoStatus.SENT -> R.string.button_resend_invitation_link
                else -> R.string.label_invite_to_app
            }
        )
    }

    /**
     * The label is visible exactly when a date exists. If formatting yields null, the text becomes
     * null while the view stays visible.
     */
    private fun updateValidUntil(model: ContactUIModel) = binding.run {
        val date = model.linkValidUntil
        tvValidUntil.isVisible = date != null
        if (date != null) {
            tvValidUntil.text = model.linkValidUntil?.formatDate(defaultDateFormat, locale)?.let { until ->
                translationsManager.getTranslatedValue(R.string.label_valid_until_date).replace("%until_date%", until)
            }
        }
    }

    /**
     * Called only while the link card is visible, which means NEW or SENT. NEW fills the reminder
     * with the contact's first name and draws a highlighted dimen_2 stroke. Any other status gets
     * the neutral n200 stroke at dimen_1.
     */
    private fun updateInviteLink(model: ContactUIModel, status: TodoStatus?) = binding.run {
        tvInvitationLink.text = model.inviteLink?.uri
        if (status == TodoStatus.NEW) {
            tvLinkReminder.text = (translationsManager.getTranslatedValue(R.string.label_link_send_reminder))
                .replace("%contact.full_name%", model.firstName ?: "")
            tvLinkReminder.setTextColor(colorScheme.reminderTextColor)
            TextViewCompat.setCompoundDrawableTintList(tvLinkReminder, ColorStateList.valueOf(colorScheme.reminderTextColor))
            cvInvitationLink.strokeColor = colorScheme.cardStrokeColor
            cvInvitationLink.strokeWidth = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_2)
        } else {
            cvInvitationLink.strokeColor = ContextCompat.getColor(binding.root.context, R.color.n200)
            cvInvitationLink.strokeWidth = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_1)
        }
    }

    fun bindDetails(event: ProfileItem.UserInviteLink) = binding.run {
        val model = event.contact

        // Copy and delete listeners are attached on every bind, even when the delete control ends
        // up hidden.
        flCopyLink.setOnSafeClick { onEvent(UiEvent.CopyInviteLink) }

        flDeleteLink.setOnSafeClick { onEvent(UiEvent.DeleteInviteLink) }

        val status = model.status

        updateLinkVisibility(status)

        updateValidUntil(model)

        // Reads the visibility that updateLinkVisibility set just above, so those two calls must
        // keep this order.
        if (cvInvitationLink.isVisible) updateInviteLink(model, status)

        val details = when (status) {
            null -> R.string.label_link_enrollment
            TodoStatus.NEW -> R.string.label_link_new_reminder
            TodoStatus.SENT -> R.string.label_link_sent
            TodoStatus.COMPLETED -> null
        }

        if (details == null) llEnrollmentHeader.visibility = View.GONE
        else {
            llEnrollmentHeader.visibility = View.VISIBLE
            // The name placeholder is filled with firstName, or with an empty string when
            // firstName is null.
            tvEnrollment.text = (translationsManager.getTranslatedValue(details)).replace("%contact.full_name%", model.firstName ?: "")
        }
    }

    /**
     * The three steps cover the button's look, the card's content and the button's click, in that
     * order.
     */
    fun bind(event: ProfileItem.UserInviteLink) {
        updateActionButtonState(event)
        bindDetails(event)
        bindActionButton(event)
    }
}
