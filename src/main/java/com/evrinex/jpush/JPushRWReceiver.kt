package com.evrinex.jpush

import android.content.Context
import android.os.Bundle
import android.util.Log
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import org.json.JSONException
import org.json.JSONObject

class JPushRWReceiver : JPushMessageReceiver() {
    override fun onNotifyMessageArrived(
        context: Context,
        notificationMessage: NotificationMessage
    ) {
        Log.d(
            "PushTests",
            "Notification arrived: ${notificationMessage.notificationTitle} - ${notificationMessage.notificationContent}"
        )

        // Notifications without extras are only logged and never reach the app callback.
        notificationMessage.notificationExtras?.let {
            // The extras must be a JSON object with an event_type field; otherwise the
            // notification is only logged.
            val notificationType = try {
                JSONObject(it).getString("event_type")
            } catch (e: JSONException) {
                Log.e("PushTests", "Invalid notification extras", e)
                return@let
            }

            // These keys must match the ones MelCnApplication.onNotificationReceived reads: type,
            // extras and notification_id.
            val extra = Bundle().apply {
                putString("type", notificationType)
                putString("extras", notificationMessage.notificationExtras)
                putInt("notification_id", notificationMessage.notificationId)
            }
            PushAliasManager.dispatchNotification(extra)
        }
    }

    override fun onAliasOperatorResult(
        context: Context?,
        jPushMessage: JPushMessage
    ) {
        if (jPushMessage.errorCode == 0) {
            Log.d("PushTests", "Current alias: ${jPushMessage.alias}")
            // A result with error code 0 but an empty alias is treated like a failure, and the
            // stored alias is sent again; after clearAlias none is stored, so a delete stays.
            if (jPushMessage.alias.isNullOrEmpty()) {
                PushAliasManager.retryAlias(context)
            }
        } else {
            Log.e("PushTests", "Failed to set alias. Error code: ${jPushMessage.errorCode}")
            // Each failure resends the stored alias. retryAlias returns early if no alias is bound
            // (none yet, or cleared at logout).
            PushAliasManager.retryAlias(context)
        }
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        super.onConnected(context, isConnected)
        // After a disconnect JPush is initialised again. A null context skips this.
        if(!isConnected) {
            context?.let { JPushInterface.init(it) }
        }
        Log.d("PushTests", "onConnected: $isConnected")
    }
}
