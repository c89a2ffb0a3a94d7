/*
 * Shows notification settings as header, category and preference rows in a RecyclerView and
 * reports the user's switch toggles through onAdapterEvent. getItemViewType maps each
 * PreferenceItem subtype to a ViewType ordinal. onCreateViewHolder turns that ordinal back into
 * the matching holder, and onBindViewHolder casts the item to the subtype that holder expects.
 * transportType must be assigned before the first header holder is created. Switch tints come from
 * configuration parameters that are read once, lazily, through Koin.
 */
package app.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.settings.PreferenceItem
import app.settings.TransportAdapterEvent
import app.ui.binding.CategoryItemBinding
import app.ui.binding.NotificationHeaderBinding
import app.ui.binding.NotificationItemBinding
import app.util.createCheckedColorStateList
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.settings.model.Type
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationSettingsAdapter(
    private val onAdapterEvent: (TransportAdapterEvent) -> Unit,
) : ListAdapter<PreferenceItem, RecyclerView.ViewHolder>(NotificationItemDiff()), KoinComponent {

    /**
     * Resolved from Koin on first access, so Koin must be started before the first bind.
     */
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read once on the first bind and kept for this adapter's lifetime, so later configuration
     * changes are not picked up; null when the configuration or its config is missing.
     */
    private val parameters by lazy {
        configurationsManager.configuration?.config?.parameters
    }
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Each header
     * holder copies the value when it is created, so reassigning it later does not change headers
     * that already exist.
     */
    lateinit var transportType: Type

    /**
     * The casts are valid because the holder was created from the view type of an item of the same
     * subtype.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PreferenceViewHolder -> holder.bind(getItem(position) as PreferenceItem.Preference)
            is CategoryViewHolder -> holder.bind(getItem(position) as PreferenceItem.Category)
            is HeaderViewHolder -> holder.bind(getItem(position) as PreferenceItem.Header)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, so indexing values() recovers the
        // same enum constant.
        return when (ViewType.values()[viewType]) {
            ViewType.HEADER -> HeaderViewHolder(
                inflater.inflate(R.layout.item_notification_config_header, parent, false),
                transportType
            )
            ViewType.CATEGORY -> CategoryViewHolder(inflater.inflate(R.layout.item_category, parent, false))
            ViewType.PREFERENCE -> PreferenceViewHolder(inflater.inflate(R.layout.item_notification, parent, false))
        }
    }

    /**
     * With no else branch, this when compiles only because these three subtypes cover every
     * PreferenceItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PreferenceItem.Category -> ViewType.CATEGORY.ordinal
            is PreferenceItem.Preference -> ViewType.PREFERENCE.ordinal
            is PreferenceItem.Header -> ViewType.HEADER.ordinal
        }
    }

    inner class HeaderViewHolder(
        itemView: View,
        private val transportType: Type?
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding = NotificationHeaderBinding.bind(itemView)
        /**
         * The names are crossed: trackColor resolves R.color.n300 and thumbColor resolves
         * R.color.n050, each once per holder on first use.
         */
        private val trackColor by lazy { resolveThumbColor(itemView) }
        private val thumbColor by lazy { resolveTrackColor(itemView) }


        private fun resolveTrackColor(view: View): Int {
            return ContextCompat.getColor(view.context, R.color.n050)
        }

        private fun resolveThumbColor(view: View): Int {
            return ContextCompat.getColor(view.context, R.color.n300)
        }
        /**
         * Forwards the switch's current checked state to onAdapterEvent as TransportChecked.
         */
        private fun onCheckedChanged(
            binding: NotificationHeaderBinding,
            adapter: NotificationSettingsAdapter,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // Only a touch sets isPressed, so when bind sets isChecked on a recycled row and the
            // old listener fires, no event is sent.
            if (binding.allowSwitch.isPressed) {
                adapter.onAdapterEvent.invoke(TransportAdapterEvent.TransportChecked(binding.allowSwitch.isChecked))
            }
        }

        fun bind(preferenceItem: PreferenceItem.Header) = with(binding) {

            allowSwitch.thumbTintList = parameters?.colorSecondary.parseColorParameter(itemView.context, R.color.brand_secondary).createCheckedColorStateList(thumbColor)
            allowSwitch.trackTintList = parameters?.colorSecondaryP100.parseColorParameter(itemView.context, R.color.brand_secondary).createCheckedColorStateList(trackColor)

            allowSwitch.isChecked = preferenceItem.isChecked
            // Null or any other transport type falls back to the generic notifications label.
            allowLabel.setTranslated(
                when (transportType) {
                    Type.TRANSPORT_EMAIL -> R.string.label_notification_allow_email_notification
                    Type.TRANSPORT_PUSH -> R.string.label_notification_allow_push_notification
                    Type.TRANSPORT_NCENTER_PUSH -> R.string.label_notification_allow_in_app_notification
                    else -> R.string.label_profile_settings_notifications
                },
                -1
            )
            // The listener is replaced on every bind, so it always calls the adapter that owns
            // this holder.
            allowSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(binding, this@NotificationSettingsAdapter, buttonView, isChecked)
            }
        }
    }

    inner class PreferenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = NotificationItemBinding.bind(itemView)
        private val trackColor by lazy { resolveThumbColor(itemView) }
        private val thumbColor by lazy { resolveTrackColor(itemView) }


        private fun resolveTrackColor(view: View): Int {
            return ContextCompat.getColor(view.context, R.color.n050)
        }

        private fun resolveThumbColor(view: View): Int {
            return ContextCompat.getColor(view.context, R.color.n300)
        }

        fun bind(preferenceItem: PreferenceItem.Preference) = with(binding) {
            val config = preferenceItem.config
            // The title stays null when the config has no notificationType.
            titleText.text = config.notificationType?.title
            enabledSwitch.thumbTintList = parameters?.colorSecondary.parseColorParameter(itemView.context, R.color.brand_secondary).createCheckedColorStateList(thumbColor)
            enabledSwitch.trackTintList = parameters?.colorSecondaryP100.parseColorParameter(itemView.context, R.color.brand_secondary).createCheckedColorStateList(trackColor)

            // This runs while the previous bind's listener is still attached; the isPressed check
            // in onCheckedChanged keeps it from calling toggleEnabled.
            enabledSwitch.isChecked = config.isEnabled

            enabledSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(binding, this@PreferenceViewHolder, buttonView, isChecked)
            }

            // Hidden rows keep their adapter position; only the view is collapsed.
            root.isVisible = preferenceItem.isVisible
        }

        private fun onCheckedChanged(
            binding: NotificationItemBinding,
            preferenceHolder: PreferenceViewHolder,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            if (binding.enabledSwitch.isPressed) {
                preferenceHolder.toggleEnabled()
            }
        }

        /**
         * Mutates the config object held in the current list in place instead of building a copy,
         * then reports that same object.
         */
        private fun toggleEnabled() {
            // The item is looked up by bindingAdapterPosition at toggle time rather than captured
            // at bind time, so it reflects the list currently shown.
            val item = (getItem(bindingAdapterPosition) as PreferenceItem.Preference).config.apply {
                isEnabled = !isEnabled
                // When toggling the enabled state, the frequency is taken
                // from the first of the shown frequency options
                frequencyOptions?.firstOrNull()?.let {
                    // With options [A, B], frequency becomes A's value; a null or empty list
                    // leaves frequency unchanged.
                    frequency = it.value
                }
            }
            onAdapterEvent.invoke(TransportAdapterEvent.ConfigChanged(item))
        }
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = CategoryItemBinding.bind(itemView)

        fun bind(category: PreferenceItem.Category) = with(binding) {
            categoryTitle.text = category.title
            // A hidden category collapses its view but keeps its adapter position.
            root.isVisible = category.isVisible
        }
    }

    /**
     * The declaration order fixes the view type ints: HEADER is 0, CATEGORY is 1, PREFERENCE is 2.
     */
    private enum class ViewType {
        HEADER,
        CATEGORY,
        PREFERENCE
    }
}
