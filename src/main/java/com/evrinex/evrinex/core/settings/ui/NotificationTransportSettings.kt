/*
 * Edits the settings of a single notification transport, chosen by the Type parcelable in the
 * launching intent. onCreate starts a loading shimmer, passes the type to the view model, and
 * returns early when no type was supplied. That early return leaves the shimmer running with no
 * list, title or observer. Otherwise it sets up the title and list, observes stateLiveData, then
 * calls loadConfig. Adapter events flow back to the view model, and the states it emits refill the
 * adapter. logScreenView maps the same type to an analytics screen name.
 */
package com.evrinex.evrinex.core.settings.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.NotificationTransportBinding
import com.melaleuca.cn.R
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.settings.model.NotificationConfigItem
import com.evrinex.core.settings.model.Type
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import app.settings.TransportAdapterEvent
import app.language.NotificationSettingsAdapter
import app.mediapicker.GamifiedActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.notifications.settings.NotificationSettingsViewModel
import app.notifications.settings.PreferencesState
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive

class NotificationTransportSettings : GamifiedActivity() {
    private val viewModel by viewModel<NotificationSettingsViewModel>()

    private lateinit var binding: NotificationTransportBinding

    /**
     * Read lazily from the intent on first use, which is either in onCreate or in logScreenView.
     * It is null when the extra is missing or is not a Type.
     */
    private val transportType: Type? by lazy { resolveTransportType() }

    /**
     * Adapter events reach the view model through these references: ConfigChanged leads to
     * handleConfigItemSelected, then updateConfigItem, then updateNotificationItem.
     * TransportChecked leads to handleToggleChanged, then setUserConsent.
     */
    private val onConfigItemSelected: (NotificationConfigItem) -> Unit = ::handleConfigItemSelected

    private val onToggleChanged: (Boolean) -> Unit = ::handleToggleChanged

    /**
     * The adapter is built during construction, but its transportType is assigned only later in
     * onCreate, and only when a type exists.
     */
    private val adapter = NotificationSettingsAdapter(::handleAdapterEvent)

    /**
     * Never reassigned in this class, so screen views are always requested. logScreenView still
     * skips logging when no name matches.
     */
    private var toolbarEnabled: Boolean = true

    override fun shouldLogScreenView(): Boolean {
        return toolbarEnabled
    }

    /**
     * The passed screenName is ignored and replaced by a name derived from transportType. A null
     * type, or any other Type, logs nothing.
     */
    override fun logScreenView(screenName: String?) {
        val paramValue = when (transportType) {
            Type.TRANSPORT_EMAIL -> InteractionParamValue.SCREEN_NAME_NOTIFICATIONS_EMAILS
            Type.TRANSPORT_PUSH -> InteractionParamValue.SCREEN_NAME_NOTIFICATIONS_PUSH_NOTIFICATIONS
            Type.TRANSPORT_NCENTER_PUSH -> InteractionParamValue.SCREEN_NAME_NOTIFICATIONS_NOTIFICATION_CENTER
            else -> null
        }
        if (paramValue != null) {
            super.logScreenView(paramValue.toAnalyticsParamValue())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationTransportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The shimmer stays active until the first ConfigReceived or Error; updates never stop it.
        binding.shimmerViewContainer.setShimmerActive(true)
        // Called even when the type is null, before the early return below.
        viewModel.setType(transportType)
        // The local non-null copy shadows the lazy property for the rest of onCreate. A missing
        // type returns here, so the back button and observer are never set up.
        val transportType = transportType ?: return
        adapter.transportType = transportType

        binding.arrowBack.setOnSafeClick(::onBackClicked)

        // The else branch covers TRANSPORT_PUSH and any other Type value.
        val title = when (transportType) {
            Type.TRANSPORT_EMAIL -> R.string.title_notification_settings_menu_email
            Type.TRANSPORT_NCENTER_PUSH -> R.string.notification_transport_notification_center_push
            else -> R.string.title_notification_settings_menu_push
        }
        binding.title.setTranslated(title, -1)

        val viewBinding = binding
        viewBinding.settingsOptionsList.layoutManager = LinearLayoutManager(this)
        viewBinding.settingsOptionsList.isNestedScrollingEnabled = false
        viewBinding.settingsOptionsList.adapter = adapter

        // Observing starts before loadConfig, so the ConfigReceived that ends the shimmer has a
        // handler.
        observeActivity(viewModel.stateLiveData, this, ::handleViewState)
        viewModel.loadConfig()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun handleAdapterEvent(event: TransportAdapterEvent) {
        when (event) {
            is TransportAdapterEvent.ConfigChanged -> onConfigItemSelected(event.item)

            is TransportAdapterEvent.TransportChecked -> onToggleChanged(event.isChecked)
        }
    }

    private fun handleConfigItemSelected(item: NotificationConfigItem) {
        updateConfigItem(item)
    }

    private fun handleToggleChanged(isChecked: Boolean) {
        viewModel.setUserConsent(isChecked)
    }

    private fun updateConfigItem(item: NotificationConfigItem) {
        viewModel.updateNotificationItem(item)
    }

    /**
     * Suppresses the warning for the deprecated untyped getParcelable used on older releases.
     */
    @Suppress("DEPRECATION")
    private fun resolveTransportType(): Type? {
        val extras = intent?.extras ?: return null
        // The typed getParcelable overload exists from TIRAMISU (API 33). Older releases read an
        // untyped Parcelable and cast it with as?, which yields null for anything that is not a
        // Type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("transport_type_extra", Type::class.java)
        } else {
            extras.getParcelable<Parcelable>("transport_type_extra") as? Type
        }
    }

    private fun handleViewState(state: PreferencesState) {
        when (state) {
            is PreferencesState.ConfigReceived -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                // Only ConfigReceived reveals the list. ConfigUpdated just resubmits items to a
                // list that is already visible.
                binding.settingsOptionsList.visibility = View.VISIBLE
                adapter.submitList(state.preferenceItems)
            }

            is PreferencesState.ConfigUpdated -> {
                adapter.submitList(state.preferenceItems)
            }

            is PreferencesState.Error -> {
                // A failed first load stops the shimmer; the list stays hidden behind the toast.
                binding.shimmerViewContainer.setShimmerActive(false)
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
