/*
 * Turns push payloads delivered in a Bundle into screen navigation and in-app events, and keeps a
 * few push-related flags in private SharedPreferences. handlePushBundle reads an integer type id
 * and a JSON string and picks a handler. Each handler parses the JSON with Gson into its own
 * entity, then either builds an Intent for a detail screen or posts to one of three event streams.
 * Every launch goes through startActivityWithBack, which stacks HomeScreen under the target for
 * logged-in users. A handler returns false when parsing fails or a required id is missing, and
 * that value becomes the result of handlePushBundle.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import app.BaseApplication
import app.contacts.mapping.toContactUIModel
import com.google.gson.Gson
import com.evrinex.data.badge.entity.FirebaseBadgeEntity
import com.evrinex.data.zenmeLin.NewPostFirebaseResponse
import com.evrinex.data.chat.entity.FirebaseMessage
import com.evrinex.data.comment.entity.FirebaseComment
import com.evrinex.data.common.entity.CustomPushNotification
import com.evrinex.data.discussions.entity.FirebaseDiscussion
import com.evrinex.data.drabeVex.entity.NewProgramFirebaseResponse
import com.evrinex.data.level.entity.FirebaseLevelEntity
import com.evrinex.data.cytatix.entity.CytaTixMessageEntity
import com.evrinex.data.oppmantodos.entity.TodoNewFirebaseResponse
import com.evrinex.data.report.entity.FirebaseReport
import com.evrinex.data.task.entity.FirebaseUserTask
import com.evrinex.data.widget.entity.FirebaseRewardEntity
import com.evrinex.evrinex.bundleChat.view.MessagingActivity
import com.evrinex.evrinex.bundleComment.view.ui.CommentsActivity
import com.evrinex.evrinex.miteRio.details.PostDetailsScreen
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.DrabeVexDetailsActivity
import com.evrinex.evrinex.bundleTorveFen.chat.ContactChatActivity
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import program.list.toProgramUiModel
import java.time.ZoneId

/**
 * Every Intent started here carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an
 * activity is started from a context that is not an Activity.
 */
class PushNotificationRouter(
    private val context: Context,
    private val linkingUtil: LinkingUtil
) {
    /**
     * prefsName names both the preferences file and the key that setNotificationFlag and
     * hasNotificationFlag write and read.
     */
    private val prefsName = "notification_utils"
    private val firebaseTokenKey = "firebase_token"
    private val needUpdateKey = "need_to_update_firebase"

    private val preferences: SharedPreferences =
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    /**
     * One Editor is created up front and reused by every setter. Each setter calls commit, which
     * writes synchronously on the calling thread; its success result is ignored.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * Gson is built on first use, so constructing the router does no parsing setup.
     */
    private val gsonLazy = lazy { createGson() }
    private val gson: Gson get() = gsonLazy.value

    /**
     * These are event streams for pushes that surface something over the home screen instead of
     * opening a detail screen. Handlers post to them, and observers receive them through the
     * LiveData getters.
     */
    private val badgeEvents = SingleLiveEvent<Long>()
    private val levelEvents = SingleLiveEvent<FirebaseLevelEntity>()
    private val rewardEvents = SingleLiveEvent<Any?>()

    private fun createGson(): Gson {
        return Gson()
    }

    // When logged in, the home screen is put under the target so that back returns to it.
    private fun startActivityWithBack(intent: Intent? = null, bundle: Bundle? = null) {
        if (BaseApplication.isLoggedIn()) {
            val homeIntent = Intent(context, HomeScreen::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Extras in bundle go on the home intent, not on the target, and are dropped when
                // the user is logged out.
                bundle?.let { putExtras(it) }
            }
            // startActivities puts the last intent on top. With no target intent, only HomeScreen
            // opens, which is how the badge, level and reward handlers show the home screen.
            context.startActivities(listOfNotNull(homeIntent, intent).toTypedArray())
        } else {
            // When logged out, a null intent starts nothing, so the event-only handlers still
            // return true without opening any screen.
            intent?.let { context.startActivity(it) }
        }
    }

    private fun openPostDetails(postId: Long) {
        val intent = Intent(context, PostDetailsScreen::class.java).apply {
            // The id travels as a String extra, e.g. 42L becomes "42".
            putExtra("post_id_extra", postId.toString())
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivityWithBack(intent)
    }

    private fun handleBadgePush(pushData: String): Boolean {
        val firebaseBadgeEntity =
            gson.fromJsonOrNull(pushData, FirebaseBadgeEntity::class.java) ?: return false
        // A badge without an id is rejected before anything is posted or opened.
        val id = firebaseBadgeEntity.badge?.id ?: return false
        badgeEvents.setValue(id)
        startActivityWithBack()
        return true
    }

    private fun handleCytaTixPush(pushData: String): Boolean {
        val firebaseChat =
            gson.fromJsonOrNull(pushData, CytaTixMessageEntity::class.java) ?: return false
        // Both the converted model and its chatId must be present. A missing contact is allowed
        // and passes a null UI model to the chat screen.
        val cytaTixMessage = firebaseChat.toModel() ?: return false
        val chatId = cytaTixMessage.chatId ?: return false
        val contactUIModel = cytaTixMessage.contact?.let { it.toContactUIModel() }

        val intent = ContactChatActivity.Companion.createIntent(
            context,
            contactUIModel,
            chatId,
            cytaTixMessage.phoneNumber
        ).apply {
            // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target that is already open in the
            // task and removes the activities above it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        startActivityWithBack(intent)
        return true
    }

    private fun handleCommentPush(pushData: String): Boolean {
        val firebaseComment =
            gson.fromJsonOrNull(pushData, FirebaseComment::class.java) ?: return false
        // The comment object is required even on the channel path, which then uses only postId.
        val comment = firebaseComment.comment ?: return false
        if (firebaseComment.isChannelType()) {
            val channelId = firebaseComment.postId ?: return false
            openPostDetails(channelId)
            return true
        }
        val subjectId = comment.subject_id ?: return false

        val intent = Intent(context, CommentsActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Only the exact subject_type "task" opens comments for a task. Any other value,
            // including null, is treated as a discussion.
            if (comment.subject_type == "task") {
                putExtra("task_id_extra", subjectId)
            } else {
                putExtra("discussion_id_extra", subjectId)
            }
        }
        startActivityWithBack(intent)
        return true
    }

    private fun handleLinkPush(pushData: String): Boolean {
        // Unlike the other handlers, this calls Gson's fromJson directly. Malformed JSON therefore
        // throws JsonSyntaxException out of handlePushBundle, while an empty payload yields null
        // and false. Otherwise the result is whatever the deep link handler returns.
        val firebaseComment =
            gson.fromJson(pushData, CustomPushNotification::class.java) ?: return false
        return linkingUtil.handleDeepLink(firebaseComment.targetLink)
    }

    private fun handleDiscussionPush(pushData: String): Boolean {
        val firebaseDiscussion =
            gson.fromJsonOrNull(pushData, FirebaseDiscussion::class.java) ?: return false
        val postId = firebaseDiscussion.post?.id ?: return false
        // This bundle is attached to the home intent by startActivityWithBack, not to the
        // discussion intent.
        val extras = bundleOf(
            "discussions" to "discussions"
        )

        val intent = DiscussionIntentFactory.newDiscussionIntent(context, postId).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivityWithBack(intent, extras)
        return true
    }

    private fun handleLevelPush(pushData: String): Boolean {
        val firebaseLevelEntity =
            gson.fromJsonOrNull(pushData, FirebaseLevelEntity::class.java) ?: return false
        // The whole parsed entity is posted without checking any field, so any JSON that parses
        // counts as handled.
        levelEvents.setValue(firebaseLevelEntity)
        startActivityWithBack()
        return true
    }

    private fun handleNewPostPush(pushData: String): Boolean {
        val firebaseNewPostResponse =
            gson.fromJsonOrNull(pushData, NewPostFirebaseResponse::class.java) ?: return false
        val postId = firebaseNewPostResponse.id ?: return false
        openPostDetails(postId)
        return true
    }

    private fun handleMessagePush(pushData: String): Boolean {
        val firebaseMessage =
            gson.fromJsonOrNull(pushData, FirebaseMessage::class.java) ?: return false
        val conversationId = firebaseMessage.message?.conversation?.id ?: return false

        val intent = Intent(context, MessagingActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("intent_extra_conversation_id", conversationId)
        }
        startActivityWithBack(intent)

        return true
    }

    private fun handleNewProgramPush(pushData: String): Boolean {
        val newProgramResponse =
            gson.fromJsonOrNull(pushData, NewProgramFirebaseResponse::class.java) ?: return false
        // The UI model is built with the device's time zone. If it comes out null, the handler
        // returns false before any Intent is created.
        val detailsUIModel =
            newProgramResponse.toProgramModel().toProgramUiModel(ZoneId.systemDefault())
        val intent = DrabeVexDetailsActivity.newIntent(
            context,
            detailsUIModel ?: return false
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivityWithBack(intent)

        return true
    }

    private fun handleReportPush(pushData: String): Boolean {
        val firebaseReport =
            gson.fromJsonOrNull(pushData, FirebaseReport::class.java) ?: return false
        // The task id is the last path segment of the button URL: ".../tasks/42" gives 42, while a
        // trailing slash or a non-numeric segment gives null and false.
        val id =
            firebaseReport.button?.url?.substringAfterLast("/")?.toLongOrNull() ?: return false

        val intent = Intent(context, UserTaskDetailsActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("user_task_extra_id", id)
        }

        startActivityWithBack(intent)

        return true
    }

    private fun handleRewardPush(pushData: String): Boolean {
        val rewardResponse =
            gson.fromJsonOrNull(pushData, FirebaseRewardEntity::class.java) ?: return false
        // The reward field may be null and is posted as it is.
        rewardEvents.setValue(rewardResponse.reward)
        startActivityWithBack()

        return true
    }

    private fun handleUserTaskPush(pushData: String): Boolean {
        val firebaseUserTask =
            gson.fromJsonOrNull(pushData, FirebaseUserTask::class.java) ?: return false
        // Pushes of type 1 and 8 both reach this handler, and only the task id from taskData is
        // used.
        val id = firebaseUserTask.taskData?.id ?: return false

        val intent = Intent(context, UserTaskDetailsActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("user_task_extra_id", id)
        }

        startActivityWithBack(intent)

        return true
    }

    private fun handleTodoPush(pushData: String): Boolean {
        // After a successful parse, this handler always returns true, without checking the id or
        // title it puts into the extras.
        val firebaseUserTask =
            gson.fromJsonOrNull(pushData, TodoNewFirebaseResponse::class.java) ?: return false

        val intent = Intent(context, TodoListActivity::class.java).apply {
            putExtra("todo_item_id_extra", firebaseUserTask.id)
            putExtra("back_to_list", true)
            putExtra("todo_item_title_extra", firebaseUserTask.todoTitle)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        startActivityWithBack(intent)

        return true
    }

    fun setFirebaseToken(firebaseToken: String) {
        editor.putString(firebaseTokenKey, firebaseToken)
        editor.commit()
    }

    fun setNeedUpdateFirebase(isNeedToUpdate: Boolean) {
        editor.putBoolean(needUpdateKey, isNeedToUpdate)
        editor.commit()
    }

    /** After a logout the device token has to be registered again at the next sign-in. */
    fun setLoggedOut(loggedOut: Boolean) {
        // Passing false also clears the flag, so the token is not re-registered.
        setNeedUpdateFirebase(loggedOut)
    }

    /** Whether the home screen's bottom bar is shown; HomeScreen hides it until the menu loads. */
    private var bottomNavigationVisible = true

    fun setBottomNavigationVisible(visible: Boolean) {
        bottomNavigationVisible = visible
    }

    fun setNotificationFlag(hasNotification: Boolean) {
        editor.putBoolean(prefsName, hasNotification)
        editor.commit()
    }

    fun getBadgeUnlockEvents(): LiveData<Long> {
        // Typing the stream as LiveData leaves callers able only to observe, because setValue is
        // not public on LiveData.
        return badgeEvents
    }

    fun getLevelUpEvents(): LiveData<FirebaseLevelEntity> {
        return levelEvents
    }

    fun getRewardEvents(): LiveData<Any?> {
        return rewardEvents
    }

    fun hasNotificationFlag(): Boolean {
        return preferences.getBoolean(prefsName, false)
    }

    fun isNeedUpdateFirebase(): Boolean {
        // This defaults to true, so a fresh install reports that the token needs updating until
        // setNeedUpdateFirebase(false) is called.
        return preferences.getBoolean(needUpdateKey, true)
    }

    // Dispatches a push payload to its handler by the push type id.
    fun handlePushBundle(arguments: Bundle?): Boolean {
        // A null Bundle leaves backgroundPush null, and the function returns false.
        val backgroundPush = arguments?.let {
            // getInt yields 0 when push_id is absent; 0 falls to the else branch and returns
            // false.
            val pushId = arguments.getInt("push_id")
            // The returns inside this let leave handlePushBundle itself, not just the lambda.
            val pushData = arguments.getString("push_data") ?: return false

            // Several ids share a handler, e.g. push_id 13 with comment JSON goes to
            // handleCommentPush exactly like 4. Ids 2, 5, 9 to 12 and 17 are not routed.
            when (pushId) {
                1, 8 -> handleUserTaskPush(pushData)
                3 -> handleReportPush(pushData)
                4, 13 -> handleCommentPush(pushData)
                6 -> handleDiscussionPush(pushData)
                7 -> handleMessagePush(pushData)
                14 -> handleLinkPush(pushData)
                15 -> handleBadgePush(pushData)
                16 -> handleLevelPush(pushData)
                18, 20 -> handleTodoPush(pushData)
                19 -> handleRewardPush(pushData)
                21 -> handleNewProgramPush(pushData)
                22 -> handleNewPostPush(pushData)
                23 -> handleCytaTixPush(pushData)
                else -> return false
            }
        }

        // Comparing with true turns the nullable result into a plain Boolean, with null counting
        // as false.
        return backgroundPush == true
    }
}
