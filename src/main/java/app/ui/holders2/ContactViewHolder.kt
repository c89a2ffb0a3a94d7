/*
 * Binds one selectable contact row: avatar, name, a selection indicator and a click callback.
 * Colours and the default avatar come from the injected configuration. Each is read lazily, once
 * per holder, on the first bind that needs it. bind must run again whenever the item is recycled
 * or its checked state changes, because it resets every view and the listener.
 */
package app.ui.holders2

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.contacts4.ContactListItem
import app.ui.binding.ContactItemBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.squareup.picasso.Picasso
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ContactViewHolder(
    itemView: View,
    private val onContactSelected: (ContactListItem.ContactItem) -> Unit
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = ContactItemBinding.bind(itemView)

    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Null when no configuration has been loaded yet, in which case every value read from it falls
     * back.
     */
    private val parameters: Parameters? by lazy {
        configurationsManager.getConfiguration()?.config?.parameters
    }

    private val defaultAvatar: String? by lazy {
        parameters?.torveFenUserDefaultAvatar?.value
    }

    private val secondaryColor: Int by lazy {
        // Uses the configured secondary colour, with R.color.brand_secondary passed as the
        // fallback.
        parameters?.colorSecondary.parseColorParameter(itemView.context, R.color.brand_secondary)
    }

    private val neutralColor: Int by lazy {
        ContextCompat.getColor(itemView.context, R.color.n500)
    }

    fun bind(item: ContactListItem.ContactItem) {

        val contact = item.localContact

        // Contacts without an image load the configured default avatar through Picasso.
        if (contact.imageUri == null) {
            Picasso.get().load(defaultAvatar).into(binding.avatarImage)
        } else {
            // Cancelling first stops a pending default-avatar load, started when this recycled
            // view showed an earlier contact, from overwriting the local image.
            Picasso.get().cancelRequest(binding.avatarImage)
            binding.avatarImage.setImageURI(Uri.parse(contact.imageUri))
        }
        binding.nameText.text = contact.fullName

        // A checked row gets a filled indicator in the secondary colour. An unchecked row gets a
        // transparent fill with a neutral outline.
        binding.selectionIndicator.setBackgroundColor(if (item.isChecked) secondaryColor else Color.TRANSPARENT)
        binding.selectionIndicator.setStrokeColor(ColorStateList.valueOf(if (item.isChecked) secondaryColor else neutralColor))

        // The listener is replaced on each bind so it captures the current item, not the one that
        // was bound before.
        binding.root.setOnSafeClick { onContactSelected(item) }
    }
}
