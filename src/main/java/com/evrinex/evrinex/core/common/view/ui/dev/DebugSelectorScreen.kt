/*
 * Shows a DalvoRioDialog on creation. When the listener reports an endpoint, it stores it as the
 * base URL through the injected BaseUrlBridge, then starts InitialActivity and finishes.
 */
package com.evrinex.evrinex.core.common.view.ui.dev

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evrinex.data.di.module.BaseUrlBridge
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import dalvorio.DalvoRioDialog
import dalvorio.DalvoRioListener
import org.koin.android.ext.android.inject

class DebugSelectorScreen : AppCompatActivity(), DalvoRioListener {

    private val baseUrlBridge: BaseUrlBridge by inject()

    private fun showDebugSelector() {
        // The tag check stops a second dialog being shown when onCreate runs again while the
        // fragment manager still holds the first one.
        if (supportFragmentManager.findFragmentByTag("DebugSelector") == null) {
            DalvoRioDialog().show(supportFragmentManager, "DebugSelector")
        }
    }

    override fun onHostSelected(selectedEndpoint: String) {
        baseUrlBridge.setBaseUrl(selectedEndpoint)
        val intent = Intent(this, InitialActivity::class.java)
        // Passes on the data URI this screen was launched with.
        this.intent.data?.let { intent.data = it }
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDebugSelector()
    }
}
