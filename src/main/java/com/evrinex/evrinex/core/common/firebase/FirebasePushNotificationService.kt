package com.evrinex.evrinex.core.common.firebase

import app.util.PushNotificationRouter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject
import app.picker.PushNotificationHandler

/**
 * Service that extends FirebaseMessagingService to handle Firebase messages.
 * This class processes incoming messages and handles token updates for push notifications.
 */
class FirebasePushNotificationService : FirebaseMessagingService() {

    /**
     * Lazy initialization of the [PushNotificationHandler] to handle incoming messages.
     */
    private val helper by lazy { PushNotificationHandler(this) }

    /**
     * Lazy injection of the [PushNotificationRouter] for managing push notification registration.
     */
    private val pushRegistrar: PushNotificationRouter by inject()

    /**
     * Called when the service is destroyed.
     * Cleans up resources used by the [PushNotificationHandler].
     */
    override fun onDestroy() {
        super.onDestroy()
        // helper is lazy, so if no message arrived, this builds the handler only to close it.
        helper.close()
    }

    /**
     * Called when a new message is received from Firebase.
     * Processes the message data and triggers the associated event.
     *
     * @param remoteMessage The [RemoteMessage] containing the message data.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Messages without a data payload are ignored. Missing "event" or "json_encoded" keys
        // reach the handler as null.
        if (remoteMessage.data.isNotEmpty()) {
            val event = remoteMessage.data["event"]
            val payload = remoteMessage.data["json_encoded"]

            helper.showNotification(event, payload)
        }
    }

    /**
     * Called when a new registration token is generated.
     * Marks that Firebase needs to be updated with the new token.
     *
     * @param token The new Firebase registration token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token itself is not kept here. Only a flag marks that the registration needs
        // updating.
        pushRegistrar.setNeedUpdateFirebase(true)
    }
}
