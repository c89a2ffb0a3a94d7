/*
 * Binds the dashboard's contact-us cards. The shared base fills the title, description, icon and
 * content text from a widget and hides the action button. Each subclass passes in its own content
 * and then wires its tap: the phone card opens the dialer and the button card opens a link. A
 * subclass must call bindCard before it touches the button, because bindCard hides it and only the
 * button card shows it again. Taps are started through open, which does nothing when no app can
 * handle the intent.
 */
package contact

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ContactUsCardBinding
import app.ui.feed.DescriptionViewHolder
import app.widget.holder.loadDescription
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.core.common.utils.loadImage

/**
 * The contact-us cards of the dashboard: title, description, icon, and a phone number, a text or a
 * link button. The phone number opens the dialer and the button opens its link.
 */
abstract class ContactUsCardViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
) : DescriptionViewHolder(itemView) {

    protected val binding = ContactUsCardBinding.bind(itemView)

    /**
     * The description uses descriptionHtml and falls back to the plain description when the HTML
     * is null or blank. The title, icon and content are each hidden when their value is null or
     * blank, and shown again otherwise.
     */
    protected fun bindCard(widget: Widget, icon: String?, content: String?) {
        binding.title.text = widget.title
        binding.title.isVisible = !widget.title.isNullOrBlank()
        loadDescription(
            binding.descriptionWebView,
            binding.descriptionContainer,
            widget.descriptionHtml?.ifBlank { null } ?: widget.description,
            activity,
            fullscreenContainer,
        )
        binding.icon.isVisible = !icon.isNullOrBlank()
        // The image is requested at the width and height set in the icon's layout params.
        loadImage(icon, binding.icon, binding.icon.layoutParams.width, binding.icon.layoutParams.height)
        binding.content.text = content
        binding.content.isVisible = !content.isNullOrBlank()
        // Hidden here on every bind, so only ContactUsButtonViewHolder, which shows it again after
        // this call, ever displays it.
        binding.actionButton.isVisible = false
    }

    /** Starts [intent], ignoring a device that has no app for it. */
    protected fun open(intent: Intent) {
        try {
            // The new-task flag lets startActivity run from the view's context even when that
            // context is not an activity; addFlags changes the intent passed in.
            itemView.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // Nothing on the device handles it; the card stays as it is.
        }
    }
}

class ContactUsPhoneViewHolder(itemView: View, fullscreenContainer: ViewGroup, activity: FragmentActivity) :
    ContactUsCardViewHolder(itemView, fullscreenContainer, activity) {

    fun bindWidget(widget: Widget.CUPhoneWidget) {
        bindCard(widget, widget.data.icon, widget.data.phone)
        // The phone is read when the user taps. ACTION_DIAL with a "tel:" URI opens the dialer
        // with the number filled in and does not place the call; a null phone opens nothing.
        binding.content.setOnClickListener {
            widget.data.phone?.let { open(Intent(Intent.ACTION_DIAL, "tel:$it".toUri())) }
        }
    }
}

class ContactUsTextViewHolder(itemView: View, fullscreenContainer: ViewGroup, activity: FragmentActivity) :
    ContactUsCardViewHolder(itemView, fullscreenContainer, activity) {

    fun bindWidget(widget: Widget.CUTextWidget) {
        bindCard(widget, widget.data.icon, widget.data.text)
    }
}

class ContactUsButtonViewHolder(itemView: View, fullscreenContainer: ViewGroup, activity: FragmentActivity) :
    ContactUsCardViewHolder(itemView, fullscreenContainer, activity) {

    fun bindWidget(widget: Widget.CUButtonWidget) {
        // Null content hides the content line, so this card shows only the title, description,
        // icon and button.
        bindCard(widget, widget.data.icon, null)
        val link = widget.data.link
        // A link that is null or blank hides the button. The tap is also guarded, so a null link
        // starts nothing.
        binding.actionButton.isVisible = !link.isNullOrBlank()
        binding.actionButton.text = widget.data.buttonText
        binding.actionButton.setOnClickListener {
            link?.let { open(Intent(Intent.ACTION_VIEW, it.toUri())) }
        }
    }
}
