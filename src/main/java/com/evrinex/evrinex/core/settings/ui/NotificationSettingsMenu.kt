/*
 * Shows a menu of up to three notification transports: push, email and notification-center push.
 * Each one opens NotificationTransportSettings for its own transport. onCreate starts loading the
 * available types, sets the translated texts and observes typesLiveData. Each emitted list shows
 * only the rows whose Type it contains. A click passes through one-line handlers to
 * createTransportIntent, which stores the Type under "transport_type_extra", the same key
 * NotificationTransportSettings reads back.
 */
package com.evrinex.evrinex.core.settings.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.ui.binding.NotificationSettingsMenuBinding
import com.melaleuca.cn.R
import com.evrinex.core.settings.model.Type
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.notifications.settings.NotificationTypesViewModel
import app.util.observeActivity

class NotificationSettingsMenu : GamifiedActivity() {
    private val viewModel by viewModel<NotificationTypesViewModel>()

    /**
     * Nothing in this class reassigns this, so shouldLogScreenView always returns true here.
     */
    private var toolbarEnabled: Boolean = true

    override fun shouldLogScreenView(): Boolean {
        return toolbarEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //create the settings screen
        val viewBinding = NotificationSettingsMenuBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Loading starts before the observer is attached at the end of onCreate. The result
        // reaches updateMenuVisibility only if typesLiveData keeps its latest value for observers
        // that attach later.
        viewModel.loadTypes()
        viewBinding.toolbarLayout.toolbar.setupToolbar(this, false, schemeAccentColor)
        viewBinding.toolbarLayout.toolbarTitle.setTranslated(R.string.label_profile_settings_notifications, -1)
        viewBinding.description.setTranslated(R.string.description_notification_settings_menu, -1)
        viewBinding.pushMenuTitle.setTranslated(R.string.title_notification_settings_menu_push, -1)
        viewBinding.emailMenuTitle.setTranslated(R.string.title_notification_settings_menu_email, -1)
        viewBinding.ncenterPushMenuTitle.setTranslated(R.string.notification_transport_notification_center_push, -1)
        viewBinding.toolbarLayout.searchIcon.visibility = View.GONE
        viewBinding.pushMenuRoot.setOnClickListener(::onPushMenuClick)
        viewBinding.emailMenuRoot.setOnClickListener(::onEmailMenuClick)
        viewBinding.ncenterPushMenuRoot.setOnClickListener(::onNcenterMenuClick)
        // Runs on each emission, so the visible rows follow the most recent list of types.
        observeActivity(viewModel.typesLiveData, this) { list: List<Type> ->
            this.updateMenuVisibility(viewBinding, list)
        }
    }

    private fun onPushMenuClick(view: View) {
        openPushSettings()
    }

    private fun onEmailMenuClick(view: View) {
        openEmailSettings()
    }

    private fun onNcenterMenuClick(view: View) {
        openNcenterPushSettings()
    }

    private fun openPushSettings() {
        this.startActivity(this.createTransportIntent(Type.TRANSPORT_PUSH))
    }

    private fun openEmailSettings() {
        this.startActivity(this.createTransportIntent(Type.TRANSPORT_EMAIL))
    }

    private fun openNcenterPushSettings() {
        this.startActivity(this.createTransportIntent(Type.TRANSPORT_NCENTER_PUSH))
    }

    private fun createTransportIntent(type: Parcelable): Intent {
        val intent: Intent = Intent(this, NotificationTransportSettings::class.java)
        // FLAG_ACTIVITY_NEW_TASK makes Android place the settings screen in the task that matches
        // its affinity, rather than simply stacking it on the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The Type travels as a Parcelable. This key must stay identical to the one
        // resolveTransportType reads, or the target screen gets a null type and stops its setup
        // early.
        intent.putExtra("transport_type_extra", type)
        return intent
    }

    /**
     * Sets every row's visibility from scratch on each call, so rows can reappear as well as
     * disappear. An empty list hides all three rows, and duplicate entries change nothing. For
     * example, [TRANSPORT_PUSH] shows only the push row.
     */
    private fun updateMenuVisibility(
        binding: NotificationSettingsMenuBinding,
        list: List<Type>
    ) {
        binding.emailMenuRoot.visibility = if (list.contains(Type.TRANSPORT_EMAIL)) View.VISIBLE else View.GONE
        binding.ncenterPushMenuRoot.visibility =
            if (list.contains(Type.TRANSPORT_NCENTER_PUSH)) View.VISIBLE else View.GONE
        binding.pushMenuRoot.visibility = if (list.contains(Type.TRANSPORT_PUSH)) View.VISIBLE else View.GONE
    }
}
