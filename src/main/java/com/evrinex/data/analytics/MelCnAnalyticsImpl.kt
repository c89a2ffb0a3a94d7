/*
 * Builds an AnalyticsEventData record from each interaction event and its parameter bundle, then
 * posts it to the analytics service. sendInteractionEvent reads the clock, current user and
 * configuration on the caller's thread. It then hands the upload to a background coroutine scope
 * owned by this instance. Bundle values are flattened to strings and serialized to JSON through
 * Gson.
 */
package com.evrinex.data.analytics

import android.os.Build
import android.os.Bundle

import com.google.gson.Gson
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import com.evrinex.data.analytics.model.AnalyticsEventBody
import com.evrinex.data.analytics.model.AnalyticsEventData
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsEvent
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class MelCnAnalyticsImpl(
    private val service: AnalyticsService,
    private val currentProfileManager: CurrentProfileManager,
    private val configurationsManager: ConfigurationsManager,
    private val clientVersion: String,
    private val instanceId: String,
) : EvrinexAnalytics {
    /**
     * A SupervisorJob keeps one failed upload from cancelling the scope, so later events can still
     * be launched in it.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(supervisorJob + Dispatchers.Default)
    private val sdf by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    /**
     * Serializes the flattened map, so event_params holds a JSON object of string values: a key
     * "a" holding 5 becomes {"a":"5"}.
     */
    private fun Bundle.toJsonString(): String = toMap().let {
        Gson().toJson(it)
    }

    /**
     * Every value becomes its toString form, and a key whose value is null yields the text "null".
     * On API 33 and later, the typed getParcelable lookup is used instead.
     */
    private fun Bundle.toMap(): Map<String, Any> = keySet().associateWith {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(it, Any::class.java).toString()
        } else {
            get(it).toString()
        }
    }

    override fun sendInteractionEvent(
        event: InteractionEvent?,
        params: Bundle?
    ) {
        // EvrinexAnalytics takes both as nullable; without an event or its params nothing is sent.
        if (event == null || params == null) return
        // One clock reading feeds both fields: the formatter turns it into the date, and the
        // timestamp is stored in whole seconds, so 1234567 ms gives 1234.
        val timeStamp = System.currentTimeMillis()
        val date = sdf.format(Date(timeStamp))
        // With no current user, user_id falls back to -1 and track_id is null. With no
        // configuration, company_id and backend_version stay null.
        val data = AnalyticsEventData(
            event_date = date,
            event_timestamp = timeStamp / 1000,
            event_name = event.toAnalyticsEvent(),
            event_category = event.toCategory(),
            event_action = event.toAction(),
            instance_id = instanceId,
            user_id = currentProfileManager.getCurrentUser()?.id ?: -1,
            platform = "Android",
            client_version = clientVersion,
            company_id = configurationsManager.getConfiguration()?.config?.company?.id,
            event_params = params.toJsonString(),
            user_params = null,
            user_agent = kotlin.runCatching {
                // runCatching turns a thrown exception into null, so user_agent is empty when the
                // property is absent or cannot be read.
                System.getProperty("http.agent")
            }.getOrNull() ?: "",
            backend_version = configurationsManager.getConfiguration()?.config?.serverVersion,
            track_id = currentProfileManager.getCurrentUser()?.trackId,
            section = params.getString(InteractionParam.SECTION.toAnalyticsParam())
        )
        // The upload runs on Dispatchers.Default, so this method returns before the request
        // completes.
        scope.launch {
            apiCall {
                service.logEvent(
                    "mlc-analytics-shared-dwh-analytics-event",
                    AnalyticsEventBody(data)
                )
            }
        }
    }
}
