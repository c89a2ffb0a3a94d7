/*
 * Turns incoming push payloads, each a type string plus a JSON data string, into system
 * notifications, in-app broadcasts or in-app actions. showNotification is the single entry point.
 * It prepares one NotificationCompat builder with the app name as title and an optional brand
 * colour, reads a tracking id from the payload, then dispatches on the type to a branch or private
 * helper that fills in text, attaches a tap PendingIntent and posts it. Every tap intent opens
 * PushHandlerActivity with a numeric push id and the raw payload, and that activity decides where
 * to go. Dependencies are resolved lazily from Koin, and close must be called to release the
 * coroutine scope used by the role-change branch.
 */
package app.picker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import app.BaseApplication
import chat.ChatNotifier
import com.evrinex.core.common.usecase.ExecutionResult
import com.google.gson.Gson
import com.melaleuca.cn.R
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.data.badge.entity.FirebaseBadgeEntity
import com.evrinex.data.zenmeLin.NewPostFirebaseResponse
import com.evrinex.data.chat.entity.FirebaseMessage
import com.evrinex.data.common.entity.CustomPushNotification
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.firebase.entity.CommonFirebaseResponse
import com.evrinex.data.drabeVex.entity.NewProgramFirebaseResponse
import com.evrinex.data.level.entity.FirebaseLevelEntity
import com.evrinex.data.cytatix.entity.FirebaseMessageChangedEntity
import com.evrinex.data.cytatix.entity.CytaTixMessageEntity
import com.evrinex.data.oppmantodos.entity.TodoNewFirebaseResponse
import com.evrinex.data.task.entity.FirebaseUserTask
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.data.widget.entity.FirebaseRewardEntity
import com.evrinex.evrinex.core.pushhandler.PushHandlerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.navigation.viewmodel.NavigationViewModel
import org.jsoup.Jsoup
import org.koin.core.component.KoinComponent
import app.util.PushNotificationRouter
import app.util.fromJsonOrNull
import java.util.UUID

/**
 * The init block creates the notification channel, so each instance registers it at construction
 * before any notification can be posted.
 */
class PushNotificationHandler(
    private val context: Context
) : KoinComponent {

    /**
     * Lazy Koin lookups mean these dependencies are only needed once a branch that uses them first
     * runs, not when the handler is constructed.
     */
    private val translations: TranslationsManager by lazy { getKoin().get() }
    private val configurationsManager: ConfigurationsManager by lazy { getKoin().get() }
    /**
     * Assigned eagerly in init, unlike the lazy fields, because the channel has to be created on
     * it right away.
     */
    private val notificationManager: NotificationManager
    private val userDataManager: UserDataManager by lazy { getKoin().get() }
    private val navigationViewModel: NavigationViewModel by lazy { getKoin().get() }
    private val defaultSignIn: DefaultSignIn by lazy { getKoin().get() }
    private val chatNotifier: ChatNotifier by lazy { getKoin().get() }
    private val pushStateStore: PushNotificationRouter by lazy { getKoin().get() }
    /**
     * One Gson and one BigTextStyle are reused by every branch; each branch sets the style's text
     * just before building, so the built notification carries the text of the latest bigText call.
     */
    private val gson = Gson()
    private val bigTextStyle = NotificationCompat.BigTextStyle()
    /**
     * Falls back to an empty string when there is no current user or no stored refresh token, and
     * that value is passed unchanged to the role-change sign-in.
     */
    private fun getRefreshToken(): String {
        return userDataManager.getCurrentUser()?.refreshToken ?: ""
    }
    /**
     * SupervisorJob keeps one failed launch from cancelling the whole scope, and Main.immediate
     * runs a launch body at once when already on the main thread; only the role-change branch uses
     * it and close cancels it.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The same string serves as channel id, channel name and group key, so every notification
     * built here lands in one channel and one group.
     */
    private val channelId = "JPush_3_7"
    /**
     * setPackage limits these broadcasts to receivers inside this app; the intents are built once
     * and reused on every push, and the chat intent's extra is overwritten each time.
     */
    private val newTaskIntent: Intent = Intent("broadcast_event_new_task_available").apply {
        setPackage(context.packageName)
    }
    private val chatMessageIntent: Intent = Intent("broadcast_event_chat_new_message").apply {
        setPackage(context.packageName)
    }
    private val taskCompletedIntent: Intent = Intent("broadcast_event_task_completed").apply {
        setPackage(context.packageName)
    }

    init {
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // High importance lets the notifications appear as heads-up; the builder's PRIORITY_HIGH
        // covers older Android versions that ignore channels.
        val channel = NotificationChannel(
            channelId, "JPush_3_7", NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * The request code is trackId.hashCode(), so pushes with different tracking ids get separate
     * PendingIntents, while two pushes sharing a statUuid share one and, with FLAG_UPDATE_CURRENT,
     * the later push id and payload replace the earlier extras.
     */
    private fun createPendingIntent(
        pushId: Int,
        pushData: String?,
        trackId: String
    ): PendingIntent {
        val intent = Intent(context, PushHandlerActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TOP
            // reuses an existing PushHandlerActivity by removing activities stacked above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("push_id", pushId)
            putExtra("push_data", pushData)
        }
        return PendingIntent.getActivity(
            context,
            trackId.hashCode(),
            intent,
            getImmutableFlag()
        )
    }

    /**
     * Android 12 and later require a mutability flag on PendingIntents; UPDATE_CURRENT refreshes
     * the extras of an already existing matching PendingIntent.
     */
    private fun getImmutableFlag() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * Status changes post nothing; they only pass the message uuid and status to chatNotifier, and
     * a null or unparsable payload, or one missing either field, is ignored.
     */
    private fun handleMessageStatusChange(
        data: String?,
    ) {
        val entity = data?.let { gson.fromJsonOrNull(it, FirebaseMessageChangedEntity::class.java) }
        val messageUUID = entity?.uuid
        val messageStatus = entity?.status
        if (messageUUID != null && messageStatus != null) {
            chatNotifier.updateMessageStatus(messageUUID, messageStatus)
        }
    }

    /**
     * Nothing is shown if the payload is null or fails to parse. The title falls back from the
     * sender, to the push title treated as a translation key, to a default translated text; e.g.
     * with no sender and title "chat.key", the translation of "chat.key" is used. The built
     * notification is handed to chatNotifier rather than posted here.
     */
    private fun handleChatMessage(
        data: String?,
        builder: NotificationCompat.Builder,
        trackId: String,
        title: String?,
    ) {
        val chatMessage = data?.let { gson.fromJsonOrNull(it, CytaTixMessageEntity::class.java) }
            ?.toModel()
        if (chatMessage != null) {
            val defaultTitle =
                translations.getTranslatedValue(R.string.notification_type_core_opportunity_manager_chat_incoming_message)
            val user = chatMessage.getSender()
                ?: title?.let { translations.getTranslatedValueByKey(it) }
                ?: defaultTitle
            val message = chatMessage.message ?: defaultTitle
            builder.setContentTitle(user)
            builder.setContentText(message)
            builder.setStyle(bigTextStyle.bigText(message))
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
            // Push id 23 tells PushHandlerActivity this tap came from an incoming chat message.
            val pendingIntent = createPendingIntent(23, data, trackId)
            builder.setContentIntent(pendingIntent)
            val notification = builder.build()
            chatNotifier.notifyMessage(chatMessage, notification)
        }
    }

    /**
     * Only the four community types listed below are handled; any other type returns without
     * posting. The push id also serves as the notification id, so a new push of a type replaces
     * the previous one of that type.
     */
    private fun showSimpleNotification(
        type: String,
        data: String?,
        trackId: String,
        builder: NotificationCompat.Builder,
    ) {
        // Each type has its own notification id and text key
        val notificationId: Int
        val textKey: Int
        when (type) {
            "ext.flag.new" -> {
                notificationId = 5
                textKey = R.string.label_new_flagged_content
            }
            "ext.post_comment.new" -> {
                notificationId = 4
                textKey = R.string.label_new_reply_to_your_post
            }
            "ext.comment.reply" -> {
                notificationId = 13
                textKey = R.string.label_new_reply_to_your_comment
            }
            "ext.post.new" -> {
                notificationId = 6
                textKey = R.string.ext_post_title_new_discussion
            }
            else -> return
        }
        // Only the body text is set here, so the title remains the app name set in
        // showNotification.
        val text = translations.getTranslationValueByKey(textKey)
        builder.setContentText(text)
        builder.setStyle(bigTextStyle.bigText(text))
        builder.setContentIntent(
            createPendingIntent(
                notificationId, data, trackId
            )
        )
        notificationManager.notify(notificationId, builder.build())
    }

    private fun handleTodoNotification(
        data: String?,
        trackId: String,
        notificationID: Int,
        notificationTitle: Int,
        builder: NotificationCompat.Builder
    ) {
        val todo = gson.fromJsonOrNull(data, TodoNewFirebaseResponse::class.java)
        val todoID = todo?.id?.hashCode() ?: notificationID
        if (todo?.todoTitle != null) {
            builder.setContentTitle(todo.todoTitle)
        }
        val text = todo?.todoMessage
            ?: translations.getTranslationValueByKey(notificationTitle)
        builder.setContentText(text)
        builder.setStyle(bigTextStyle.bigText(text))
        builder.setContentIntent(createPendingIntent(notificationID, data, trackId))
        notificationManager.notify(todoID, builder.build())
    }

    /**
     * An optional pushId is cancelled after dispatch, removing a notification previously posted
     * under that id; this happens for every type, including unknown ones that post nothing.
     */
    @Suppress("ComplexMethod", "LongMethod", "NestedBlockDepth")
    fun showNotification(type: String?, data: String?, pushId: Int? = null) {
        // Read once so every branch below decides against the same foreground state.
        val isAppInForeground = BaseApplication.isAppInForeground()
        val title = context.getString(R.string.app_name)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setGroup(channelId)
            .setContentTitle(title)
        // The accent colour is applied only when the remote configuration provides colorPrimary;
        // otherwise the system default colour is used.
        configurationsManager.getConfiguration()?.config?.parameters?.colorPrimary?.value?.let {
            builder.setColor(Color.parseColor(it))
        }
        // Every payload is also read as CommonFirebaseResponse for its statUuid and title; without
        // a statUuid a random UUID keeps the PendingIntent request codes distinct.
        val commonResponse = gson.fromJson(data, CommonFirebaseResponse::class.java)
        val trackId = commonResponse.statUuid ?: UUID.randomUUID().toString()
        when (type) {
            "ext.flag.new",
            "ext.post_comment.new",
            "ext.comment.reply",
            "ext.post.new" -> {
                showSimpleNotification(
                    type,
                    data,
                    trackId,
                    builder
                )
            }

            "ext.message.new" -> {
                // The parsed message is broadcast before the notification is posted so in-app chat
                // screens can update. Jsoup's text() strips HTML from the body; if the result is
                // empty, e.g. for a body of only markup, the expanded view shows the raw body
                // instead. The message id becomes the notification id so each message stays
                // separate, with 7 when there is none.
                val firebaseMessage = gson.fromJson(data, FirebaseMessage::class.java)
                val plainText = Jsoup.parse(firebaseMessage.message?.body ?: "").text()
                chatMessageIntent.putExtra("broadcast_event_chat_new_message", firebaseMessage)
                context.sendBroadcast(chatMessageIntent)
                builder.setContentTitle(firebaseMessage.message?.sender?.safeFullName ?: title)
                builder.setContentText(Jsoup.parse(firebaseMessage.message?.body ?: "").text())
                builder.setStyle(
                    bigTextStyle.bigText(
                        if (plainText.isEmpty()) firebaseMessage.message?.body else plainText
                    )
                )
                builder.setContentIntent(createPendingIntent(7, data, trackId))
                notificationManager.notify(
                    firebaseMessage.message?.id?.toInt() ?: 7,
                    builder.build()
                )
            }

            "ext.task.available" -> {
                // The flag in pushStateStore and the new-task broadcast are both set before
                // posting; fixed id 1 means a newer available-task notification replaces an older
                // one.
                pushStateStore.setNotificationFlag(true)
                context.sendBroadcast(newTaskIntent)
                val task = gson.fromJson(data, FirebaseUserTask::class.java)
                val text = task.title
                builder.setContentText(text)
                builder.setStyle(bigTextStyle.bigText(text))
                builder.setContentIntent(createPendingIntent(1, data, trackId))
                notificationManager.notify(1, builder.build())
            }

            "ext.task.completed" -> {
                // In the foreground neither the broadcast nor the notification is sent for a
                // completed task.
                if (!isAppInForeground) {
                    context.sendBroadcast(taskCompletedIntent)
                    val text =
                        translations.getTranslationValueByKey(R.string.label_task_completed)
                    builder.setContentText(text)
                    builder.setStyle(bigTextStyle.bigText(text))
                    builder.setContentIntent(createPendingIntent(8, data, trackId))
                    notificationManager.notify(8, builder.build())
                }
            }

            "ext.task.unit_result.approved" -> {
                // Approved, rejected and failed results use the fixed ids 2, 3 and 9, so a newer
                // result of the same kind replaces the previous notification.
                val text =
                    translations.getTranslationValueByKey(R.string.label_task_report_approved)
                builder.setContentText(text)
                builder.setStyle(bigTextStyle.bigText(text))
                builder.setContentIntent(createPendingIntent(2, data, trackId))
                notificationManager.notify(2, builder.build())
            }

            "ext.task.unit_result.rejected" -> {
                val text =
                    translations.getTranslationValueByKey(R.string.label_your_task_submission_is_on_hold)
                builder.setContentText(text)
                builder.setStyle(bigTextStyle.bigText(text))
                builder.setContentIntent(createPendingIntent(3, data, trackId))
                notificationManager.notify(3, builder.build())
            }

            "ext.task.unit_result.in_review" -> {
                val key = R.string.task_notification_status_pending_sub_title
                val text = translations.getTranslationValueByKey(key)
                // Strip the title placeholder from the translated text
                val notificationText = when {
                    // The quoted form is checked first so the surrounding quotes are removed
                    // together with the placeholder, e.g. `Report "%title%" pending` becomes
                    // `Report  pending`; neither % nor a quote is special in a regex, so both
                    // patterns match literally.
                    text.contains("\"%title%\"") -> {
                        text.replace("\"%title%\"".toRegex(), "")
                    }
                    text.contains("%title%") -> {
                        text.replace("%title%".toRegex(), "")
                    }
                    else -> text
                }
                builder.setContentText(notificationText)
                builder.setStyle(bigTextStyle.bigText(notificationText))
                builder.setContentIntent(createPendingIntent(11, data, trackId))
                notificationManager.notify(11, builder.build())
            }

            "ext.task.failed" -> {
                val text =
                    translations.getTranslationValueByKey(R.string.task_failed_ext_task_failed)
                builder.setContentText(text)
                builder.setStyle(bigTextStyle.bigText(text))
                builder.setContentIntent(createPendingIntent(9, data, trackId))
                notificationManager.notify(9, builder.build())
            }

            "core.opportunity_manager.chat.message_status_change" -> {
                handleMessageStatusChange(data)
            }

            "core.opportunity_manager.chat.incoming_message" -> {
                handleChatMessage(
                    data,
                    builder,
                    trackId,
                    commonResponse.title,
                )
            }

            "core.user.role_changed" -> {
                // Only in the foreground does this re-sign in with the refresh token and, on
                // success, force a navigation reload; in the background, or when sign-in does not
                // succeed, nothing changes.
                if (isAppInForeground) coroutineScope.launch {
                    val auth = Auth(getRefreshToken(), "refresh_token")
                    val res = defaultSignIn.execute(auth)
                    if (res is ExecutionResult.Success) {
                        navigationViewModel.loadNavigation(forceUpdate = true)
                    }
                }
            }

            "core.todo.new" -> {
                val todosIntent = Intent("ACTION_UPDATE_TODOS").apply {
                    setPackage(context.packageName)
                }
                context.sendBroadcast(todosIntent)

                handleTodoNotification(
                    data,
                    trackId,
                    18,
                    R.string.label_new_todo_available,
                    builder
                )
            }

            "core.todo.reminder" -> {
                handleTodoNotification(
                    data,
                    trackId,
                    20,
                    R.string.label_todo_reminder,
                    builder
                )
            }

            "amsl.custom" -> {
                // The posted id comes from the parsed object's hashCode, so it depends on the
                // payload instead of being fixed, while the tap intent carries push id 14.
                val notification = gson.fromJson(data, CustomPushNotification::class.java)
                builder.setContentTitle(notification.title)
                builder.setContentText(notification.message)
                builder.setStyle(bigTextStyle.bigText(notification.message))
                builder.setContentIntent(
                    createPendingIntent(
                        14,
                        data,
                        trackId
                    )
                )
                notificationManager.notify(notification.hashCode(), builder.build())
            }

            "ext.post.feed_new" -> {
                val firebaseResponse =
                    gson.fromJson(data, NewPostFirebaseResponse::class.java)
                val response = firebaseResponse?.id
                // The post id's hashCode keeps separate posts apart; without an id, 22 is used.
                val id = if (firebaseResponse != null && response != null) {
                    response.hashCode()
                } else {
                    22
                }
                // With a company title, it is substituted into the %company_name% placeholder of
                // the translated title, e.g. company "X" fills that slot with "X"; without one the
                // generic new-post string is used.
                val newTitle = firebaseResponse.companyTitle?.let {
                    translations.getTranslatedValue(R.string.ext_post_title_new_feed)
                        .replace("%company_name%", it)
                } ?: translations.getTranslationValueByKey(R.string.ext_post_new)
                val text = firebaseResponse.postName
                builder.setContentTitle(newTitle)
                builder.setContentText(text)
                builder.setStyle(bigTextStyle.bigText(text))
                builder.setContentIntent(createPendingIntent(22, data, trackId))
                notificationManager.notify(id, builder.build())
            }

            "ext.task_program.available" -> {
                // fromJsonOrNull lets a malformed payload still post: the id falls back to 21 and
                // %title% is replaced with an empty string.
                val firebaseResponse =
                    gson.fromJsonOrNull(data, NewProgramFirebaseResponse::class.java)
                val firebaseModel = firebaseResponse?.toProgramModel()
                val id = firebaseModel?.id?.hashCode() ?: 21
                val newTitle = translations.getTranslationValueByKey(
                    R.string.notification_type_ext_task_program_available
                )
                val text = translations.getTranslationValueByKey(
                    R.string.label_program_available_to_you
                ).replace("%title%", firebaseModel?.title ?: "")
                builder.setContentTitle(newTitle)
                builder.setContentText(text)
                builder.setStyle(bigTextStyle.bigText(text))
                builder.setContentIntent(createPendingIntent(21, data, trackId))
                notificationManager.notify(id, builder.build())
            }

            "core.reward.assigned" -> {
                // The reward's title is the body, the tap intent carries push id 19, and the
                // posted id comes from the entity's hashCode.
                val rewardEntity = gson.fromJson(data, FirebaseRewardEntity::class.java)
                builder.setContentTitle(
                    translations.getTranslationValueByKey(R.string.notification_type_core_reward_assigned)
                )
                builder.setContentText(rewardEntity.reward.title)
                builder.setStyle(bigTextStyle.bigText(rewardEntity.reward.title))
                builder.setContentIntent(createPendingIntent(19, data, trackId))
                notificationManager.notify(rewardEntity.hashCode(), builder.build())
            }

            "ext.level.achieved" -> {
                val levelEntity = gson.fromJson(data, FirebaseLevelEntity::class.java)
                // In the foreground the push is handled in-app instead of as a notification
                if (isAppInForeground) {
                    // In the foreground the same push id and payload keys that a tap intent would
                    // carry go to pushStateStore, and no system notification is posted; in the
                    // background the notification is posted under id 12 while its tap intent
                    // carries push id 16.
                    pushStateStore.handlePushBundle(
                        bundleOf(
                            "push_id" to 16,
                            "push_data" to data
                        )
                    )
                } else {
                    builder.setContentText(levelEntity.title)
                    builder.setStyle(bigTextStyle.bigText(levelEntity.title))
                    builder.setContentIntent(createPendingIntent(16, data, trackId))
                    notificationManager.notify(12, builder.build())
                }
            }

            "ext.badge.new" -> {
                // Same foreground or background split as level achievements, with push id 15 and a
                // posted id taken from the badge entity's hashCode.
                val badgeEntity = gson.fromJson(data, FirebaseBadgeEntity::class.java)
                if (isAppInForeground) {
                    pushStateStore.handlePushBundle(
                        bundleOf(
                            "push_id" to 15,
                            "push_data" to data
                        )
                    )
                } else {
                    builder.setContentText(badgeEntity.title)
                    builder.setStyle(bigTextStyle.bigText(badgeEntity.title))
                    builder.setContentIntent(createPendingIntent(15, data, trackId))
                    notificationManager.notify(badgeEntity.hashCode(), builder.build())
                }
            }

            "core.notification.business_rule",
            "core.notification.custom" -> {
                // Handled the same way as amsl.custom, including push id 14 and a hashCode-based
                // posted id.
                val notification = gson.fromJson(data, CustomPushNotification::class.java)
                builder.setContentTitle(notification.title)
                builder.setContentText(notification.message)
                builder.setStyle(bigTextStyle.bigText(notification.message))
                builder.setContentIntent(createPendingIntent(14, data, trackId))
                notificationManager.notify(notification.hashCode(), builder.build())
            }
        }
        // Runs after dispatch for every type; the NotificationManager is fetched again here to
        // cancel the given id.
        pushId?.let {
            Log.d("PushTests", "Deleting jpush notification: $it")
            (
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            ).cancel(it)
        }
    }

    /**
     * Cancels the coroutine scope, stopping any pending role-change sign-in; later role-change
     * pushes will not run their launch body.
     */
    fun close() {
        coroutineScope.cancel()
    }
}
