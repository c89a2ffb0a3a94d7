/*
 * Renders communication methods as clickable tiles with a translated label, an icon, and an error
 * marker on invalid entries. CommunicationMethodDiffCallback hands back the new item as the change
 * payload, so the payload overload of onBindViewHolder rebinds a changed row directly from it;
 * otherwise the full bind runs. bind sets the text, icon and background, and bindIcon prefers an
 * installed app's icon over a bundled resource, tinting only some bundled ones.
 */
package communication.methods

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.mapping.CommunicationMethodType
import app.ext.setTint
import app.ui.binding.ItemCommunicationMethodBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI

class CommunicationMethodAdapter(
    private val translationsManager: TranslationsManager,
    @ColorInt private val tintColor: Int,
    @ColorInt private val errorColor: Int,
    private val fullWidth: Boolean = false,
    private val onMethodClicked: (CommunicationMethodUI) -> Unit
) : ListAdapter<CommunicationMethodUI, CommunicationMethodAdapter.MethodViewHolder>(
    CommunicationMethodDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_contact_communication_method, parent, false
        )

        // Inflating with the parent but without attaching gives the view layout params from that
        // parent, which are widened to MATCH_PARENT when fullWidth is set.
        if (fullWidth) {
            val layoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams = layoutParams
        }

        return MethodViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MethodViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: MethodViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read; if there is none or it is not a CommunicationMethodUI,
        // the call falls through to the full bind.
        val method = payloads.firstOrNull() as? CommunicationMethodUI
        if (method != null) {
            holder.bind(method)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class MethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemCommunicationMethodBinding.bind(itemView)

        init {
            // errorColor is fixed per adapter, so the error icon is tinted once when the holder is
            // created.
            binding.ivError.setTint(errorColor)
        }

        private fun loadApplicationIcon(context: Context, packageName: String?): Drawable? {
            if (packageName == null) return null
            // getApplicationIcon throws when the package is not installed; runCatching turns that
            // into null so bindIcon falls back to the bundled resource.
            return runCatching {
                context.packageManager.getApplicationIcon(packageName)
            }.getOrNull()
        }

        private fun CommunicationMethodType.getDrawable(
            iconRes: Int,
            isValid: Boolean
        ): Drawable? {
            val context = binding.ivIcon.context
            // Tint applies only to types other than COPY and DEFAULT_SHARING that have no package
            // name; valid methods get tintColor, invalid ones the n200 color.
            val shouldApplyTint = this != CommunicationMethodType.COPY &&
                this != CommunicationMethodType.DEFAULT_SHARING &&
                packageName == null

            // mutate() keeps the tint on this drawable alone instead of on every drawable sharing
            // the resource's state.
            val drawable = ContextCompat.getDrawable(context, iconRes)?.mutate() ?: return null

            if (shouldApplyTint) {
                drawable.setTint(
                    if (isValid) tintColor else ContextCompat.getColor(context, R.color.n200)
                )
            }

            return drawable
        }

        private fun bindIcon(method: CommunicationMethodUI) {
            binding.ivIcon.apply {
                val icon = loadApplicationIcon(context, method.type.packageName)
                // Only bundled icons get inner padding
                val padding = if (method.type.packageName == null) {
                    resources.getDimensionPixelSize(R.dimen.dimen_12)
                } else 0
                val iconRes = method.type.iconRes

                // An installed app icon wins and is shown centered without scaling; otherwise the
                // bundled iconRes is scaled to fit; with neither, the view is cleared so a
                // recycled row drops its old icon.
                when {
                    icon != null -> {
                        scaleType = ImageView.ScaleType.CENTER
                        setImageDrawable(icon)
                    }

                    iconRes != null -> {
                        val imageDrawable = method.type.getDrawable(iconRes, method.isValid)
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        setImageDrawable(imageDrawable)
                    }

                    else -> setImageDrawable(null)
                }

                // Padding is set in a posted runnable, so it lands on a later main-thread pass
                // rather than during bind.
                post {
                    setPadding(padding, padding, padding, padding)
                }
            }
        }

        private fun handleClick(method: CommunicationMethodUI, view: View) {
            onMethodClicked(method)
        }

        fun bind(method: CommunicationMethodUI) {
            binding.tvValue.text = translationsManager.getTranslatedValue(method.type.labelRes)
            bindIcon(method)
            binding.ivIcon.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (method.isValid) R.color.white else R.color.n30
                )
            )
            binding.ivError.isVisible = method.isValid.not()

            // The listener is replaced on each bind so it captures the current method.
            binding.root.setOnSafeClick {
                handleClick(method, it)
            }
        }
    }
}
